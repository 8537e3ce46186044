package pw.ioob.utils.app;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import pw.ioob.utils.R;

/**
 * An activity whose layout holds a Toolbar with the id toolbar, set as its action bar when the
 * content is set.
 */
public abstract class IoobToolbarActivity extends AppCompatActivity {

    private Toolbar toolbar;

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }
}
