package com.valrovel.liveflix.loaders.streams.bases;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.loaders.bases.BaseFragmentLoader;
import com.valrovel.liveflix.models.Streem;

import pw.ioob.scrappy.models.PyMediaList;

@kotlin.Metadata(mv = {1, 1, 13}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b&\u0018\u00002\u00020\u0001:\u0001\u0016B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0012\u0010\u0011\u001a\u00020\u00122\b\u0010\u0013\u001a\u0004\u0018\u00010\u0014H\u0004J\b\u0010\u0015\u001a\u00020\u0012H&R\u001c\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\fR\u001a\u0010\u0004\u001a\u00020\u0005X\u0084\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010\u00a8\u0006\u0017", d2 = {"Lcom/valrovel/liveflix/loaders/streams/bases/BaseStreamLoader;", "Lcom/valrovel/liveflix/loaders/bases/BaseFragmentLoader;", "fragment", "Landroidx/fragment/app/Fragment;", "stream", "Lcom/valrovel/liveflix/models/Streem;", "(Landroidx/fragment/app/Fragment;Lcom/valrovel/liveflix/models/Streem;)V", "listener", "Lcom/valrovel/liveflix/loaders/streams/bases/BaseStreamLoader$Listener;", "getListener", "()Lcom/valrovel/liveflix/loaders/streams/bases/BaseStreamLoader$Listener;", "setListener", "(Lcom/valrovel/liveflix/loaders/streams/bases/BaseStreamLoader$Listener;)V", "getStream", "()Lcom/valrovel/liveflix/models/Streem;", "setStream", "(Lcom/valrovel/liveflix/models/Streem;)V", "deliverResult", "", "list", "Lpw/ioob/scrappy/models/PyMediaList;", "execute", "Listener", "app_normalRelease"})
public abstract class BaseStreamLoader extends BaseFragmentLoader {
    private StreamLoadListener listener;
    private Streem stream;

    @kotlin.Metadata(mv = {1, 1, 13}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\"\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u00072\b\u0010\b\u001a\u0004\u0018\u00010\tH&\u00a8\u0006\n", d2 = {"Lcom/valrovel/liveflix/loaders/streams/bases/BaseStreamLoader$Listener;", "", "onStreamLoaded", "", "activity", "Landroidx/fragment/app/FragmentActivity;", "stream", "Lcom/valrovel/liveflix/models/Streem;", "list", "Lpw/ioob/scrappy/models/PyMediaList;", "app_normalRelease"})
    public interface StreamLoadListener {
        void onStreamLoaded(FragmentActivity fragmentActivity, Streem streem, PyMediaList pyMediaList);
    }

    public BaseStreamLoader(Fragment fragment, Streem streem) {
        super(fragment);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(streem, "stream");
        this.stream = streem;
    }

    public final void setListener(StreamLoadListener streamLoadListener) {
        this.listener = streamLoadListener;
    }

    public abstract void execute();

    // results are dropped once the activity is gone
    protected final void deliverResult(PyMediaList pyMediaList) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            StreamLoadListener streamLoadListener = this.listener;
            if (streamLoadListener != null) {
                streamLoadListener.onStreamLoaded(activity, this.stream, pyMediaList);
            }
        }
    }

    protected final Streem getStream() {
        return this.stream;
    }
}
