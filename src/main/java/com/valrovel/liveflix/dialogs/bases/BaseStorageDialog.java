/*
 * Shows the app's external storage directories in a material dialog and passes a tapped entry to
 * subclasses. onCreate fills a FastAdapter with one StorageItem per available directory and sets
 * this dialog as its click listener. onCreateDialog, which the fragment lifecycle runs afterwards,
 * puts that filled adapter into the dialog. Clicks arrive in onClick and are forwarded to
 * onStorageClicked.
 */
package com.valrovel.liveflix.dialogs.bases;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.valrovel.liveflix.items.StorageItem;
import com.valrovel.liveflix.s.R;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;

import java.io.File;
import java.util.List;

public abstract class BaseStorageDialog extends DialogFragment implements OnClickListener {


    private FastItemAdapter<StorageItem> adapter = new FastItemAdapter<>();


    /**
     * getExternalFilesDirs gives one entry per storage volume, with null where a volume is
     * currently unavailable.
     */
    private List<StorageItem> loadStorageItems() {
        return Stream.of(ContextCompat.getExternalFilesDirs(getContext(), null))
                .filter(BaseStorageDialog::isValidFile)
                .map(StorageItem::new).toList();
    }


    // Skips null entries of the external files directories.
    private static boolean isValidFile(File file) {
        return file != null;
    }


    // Called when a storage entry is clicked; subclasses override it.
    public boolean onStorageClicked(View view, IAdapter adapter, StorageItem item, int position) {
        // Returning true tells FastAdapter the click was consumed.
        return true;
    }


    @Override
    public boolean onClick(View view, IAdapter adapter, IItem item, int position) {
        // The cast holds because the adapter is only ever filled with StorageItem objects.
        return onStorageClicked(view, adapter, (StorageItem) item, position);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter.setNewList(loadStorageItems());
        adapter.withOnClickListener(this);
        // A retained instance keeps the loaded adapter across configuration changes instead of
        // reloading the list.
        setRetainInstance(true);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        return new MaterialDialog.Builder(context)
                .adapter(adapter, new LinearLayoutManager(context))
                .title(R.string.select_storage).build();
    }


}
