/*
 * Sets up the source list from the inflated binding with a SourceAdapter and a vertical layout
 * manager, and opens an extra-addresses dialog from its button. onStart starts a background thread
 * named "ndi-find" that runs IpFinderTask, unless a scan is already flagged. onStop clears that
 * flag and drops the thread reference. Opening a source stores its name as "last_source" in the
 * "ndi" preferences and starts ProPlayerActivity in "ndi" mode.
 */
package com.symevex.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.khursevich.xmonitor.direct.R;
import com.symevex.app.ndi.NdiSource;
import com.symevex.app.pro.ProPlayerActivity;

import unnamed.BaseActivity;
import unnamed.DialogClickListener;
import unnamed.IpFinderTask;
import unnamed.SourceAdapter;
import unnamed.SourceListBinding;

/** The launcher: lists the network sources a background scan finds and opens the player on one. */
public final class SourceListActivity extends BaseActivity {
    public SourceListBinding binding;
    public SourceAdapter adapter;
    public boolean autoConnected;
    /**
     * volatile, so a change made on the UI thread is seen by other threads without locking.
     */
    public volatile boolean scanning;
    public Thread scanThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SourceListBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        adapter = new SourceAdapter(this);
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
        binding.extraIpsButton.setOnClickListener(v -> showExtraIpsDialog());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is set before the thread starts, so a second onStart during a scan does not
        // start another thread.
        if (!scanning) {
            scanning = true;
            scanThread = new Thread(new IpFinderTask(this, (byte) 8), "ndi-find");
            scanThread.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Nothing here interrupts or joins the thread; only the flag and the reference are
        // cleared.
        scanning = false;
        scanThread = null;
    }

    public final void showExtraIpsDialog() {
        EditText input = new EditText(this);
        input.setHint(R.string.extra_ips_hint);
        // Prefills the stored value, or an empty field when none has been saved yet.
        input.setText(getSharedPreferences("ndi", MODE_PRIVATE).getString("extra_ips", ""));
        new AlertDialog.Builder(this).setTitle(R.string.extra_ips).setView(input)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(input, this, (byte) 5))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Remembers the source as the last one and opens the player on it. */
    public final void openSource(NdiSource source) {
        getSharedPreferences("ndi", MODE_PRIVATE).edit().putString("last_source", source.getName()).apply();
        // The source object itself goes in as an extra, so NdiSource must be Parcelable or
        // Serializable for this putExtra call to compile.
        startActivity(new Intent(this, ProPlayerActivity.class).putExtra("extra_mode", "ndi").putExtra("extra_ndi_source", source));
    }
}
