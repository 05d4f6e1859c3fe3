/*
 * Connects a device-ID service to its DeviceIdClient owner. On connect it stores a binder
 * interface in owner.service and then notifies owner.callback. On disconnect it clears that field.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public class DeviceIdServiceConnection implements ServiceConnection {
    public final DeviceIdClient owner;


    public DeviceIdServiceConnection(DeviceIdClient owner) {
        this.owner = owner;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder service) {
        DeviceIdBinder deviceIdBinder;
        if (service == null) {
            deviceIdBinder = null;
        } else {
            //* use the local implementation when in the same process, otherwise wrap the binder in a proxy
            IInterface local = service.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            deviceIdBinder = local != null && local instanceof DeviceIdBinder ? (DeviceIdBinder) local : new DeviceIdBinder.BinderStub.BinderProxy(service);
        }
        // A null binder still sets owner.service to null, and the callback is still notified
        // afterwards.
        owner.service = deviceIdBinder;
        if (owner.callback != null) {
            this.owner.callback.onConnected("Deviceid Service Connected", this.owner);
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Unlike onServiceConnected, this method is not synchronized.
        owner.service = null;
    }


}
