/*
 * Starts the CopyListener service whenever this receiver gets any broadcast.
 */
package listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootListner extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent sI = new Intent(context, CopyListener.class);
        context.startService(sI);
    }
}
