/* Stand-in for the AWS Mobile SDK (not served here): the credentials provider type. */
package com.amazonaws.auth;

public interface AWSCredentialsProvider {
}
