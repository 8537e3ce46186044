package com.valrovel.liveflix.loaders;

import android.util.Base64;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

@Metadata(mv = {1, 1, 13}, d1 = "\0\b\n\0\n\u0002\u0010\u0012\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "", "invoke"})
final class Base64Decoder extends Lambda<byte[]> implements Function0<byte[]> {
    final /* synthetic */ String $this_from;

    Base64Decoder(String str) {
        super(0);
        this.$this_from = str;
    }

    public final byte[] decode() {
        byte[] decode = Base64.decode(StringsKt.substringAfter(this.$this_from, ',', this.$this_from), 0);
        Intrinsics.checkExpressionValueIsNotNull(decode, "Base64.decode(this, flags)");
        return decode;
    }

    @Override
    public byte[] invoke() {
        return decode();
    }
}
