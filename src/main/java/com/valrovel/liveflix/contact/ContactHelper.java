package com.valrovel.liveflix.contact;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.iab.BillingState;
import com.valrovel.liveflix.s.R;
import com.valrovel.liveflix.utils.StartActivityLambda;
import com.valrovel.liveflix.utils2.IntentUtils;

import kotlin.Metadata;

import pw.ioob.utils.extensions.TryCatchKt;

@Metadata(mv = {1, 1, 13}, d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0007J\u0018\u0010\t\u001a\n \n*\u0004\u0018\u00010\u00040\u00042\u0006\u0010\u0007\u001a\u00020\bH\u0002J\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0007J\u0010\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0007\u001a\u00020\bH\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", d2 = {"Lcom/valrovel/liveflix/contact/ContactUs;", "", "()V", "EMAIL", "", "getEmailIntent", "Landroid/content/Intent;", "context", "Landroid/content/Context;", "getSubject", "kotlin.jvm.PlatformType", "start", "", "activity", "Landroidx/fragment/app/FragmentActivity;", "startEmail", "", "app_normalRelease"})
public final class ContactHelper {
	public static final ContactHelper instance = new ContactHelper();
	private static final String EMAIL = "support@mail.example";
	
	public static final Intent getEmailIntent(final Context context) {
		return IntentUtils.createEmailIntent(EMAIL, instance.getSubject(context));
	}
	
	public static final void start(final FragmentActivity activity) {
		startEmail(activity);
	}
	
	public static final boolean startEmail(final Context context) {
		Intent intent = getEmailIntent(context);
		return TryCatchKt.tryQuietly(new StartActivityLambda(intent, context));
	}
	
	private final String getSubject(Context context) {
		return context.getString(R.string.contact_subject, BillingState.isPremium() ? "1.3.2 Premium" : "1.3.2");
	}
	
	private ContactHelper() {
		super();
	}
}
