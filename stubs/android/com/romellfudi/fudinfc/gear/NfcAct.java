// Stand-in (stubs/): base activity of an NFC device library that no registry serves.
// Written from its caller (HomeActivity extends it and reads cards in onNewIntent): while the
// activity is in front, NFC foreground dispatch sends tag intents to this same activity.
package com.romellfudi.fudinfc.gear;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;

import androidx.appcompat.app.AppCompatActivity;

public class NfcAct extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null) {
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            adapter.enableForegroundDispatch(this, pending, null, null);
        }
    }

    @Override
    protected void onPause() {
        // Dispatch must be switched off before onPause completes.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null) {
            adapter.disableForegroundDispatch(this);
        }
        super.onPause();
    }
}
