package com.valrovel.liveflix.loaders.streams;

import androidx.fragment.app.Fragment;

import com.valrovel.liveflix.loaders.streams.bases.BaseStreamLoader;
import com.valrovel.liveflix.models.Streem;

import pw.ioob.scrappy.models.PyMediaList;

@kotlin.Metadata(mv = {1, 1, 13}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\u0007\u001a\u00020\bH\u0016\u00a8\u0006\t", d2 = {"Lcom/valrovel/liveflix/loaders/streams/StreamUrlLoader;", "Lcom/valrovel/liveflix/loaders/streams/bases/BaseStreamLoader;", "fragment", "Landroidx/fragment/app/Fragment;", "stream", "Lcom/valrovel/liveflix/models/Streem;", "(Landroidx/fragment/app/Fragment;Lcom/valrovel/liveflix/models/Streem;)V", "execute", "", "app_normalRelease"})
public final class StreamUrlLoader extends BaseStreamLoader {
    public StreamUrlLoader(Fragment fragment, Streem streem) {
        super(fragment, streem);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(streem, "stream");
    }

    @Override
    public void execute() {
        // the stream's own media is delivered as the only entry
        PyMediaList pyMediaList = new PyMediaList();
        pyMediaList.add(getStream().getMedia());
        deliverResult(pyMediaList);
    }
}
