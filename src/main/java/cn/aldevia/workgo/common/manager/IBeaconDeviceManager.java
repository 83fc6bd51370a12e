/*
 * Resolves each scanned iBeacon to a server-side Device and files it in one of three maps kept by
 * DeviceInfoManager: success (recently matched), cache (matched earlier, since aged out) and error
 * (lookup failed or returned nothing). Each call to put first ages those maps against the beacon's
 * timestamp, then checks the major|minor key locally, and asks the server through /fr/device/near
 * only when no map holds the key. A successful lookup stores the first returned device and posts
 * RefreshFindApplyEvent. A failure records an empty Device, so the key is not requested again
 * until the error map is cleared.
 */
package cn.aldevia.workgo.common.manager;

import android.text.TextUtils;

import cn.aldevia.workgo.common.eventbus.RefreshFindApplyEvent;
import cn.aldevia.workgo.domain.apply.Device;
import cn.aldevia.workgo.domain.h5.iBeaconClass;
import cn.aldevia.workgo.http.Request;
import cn.aldevia.workgo.http.callback.AbsSingleTypeCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IBeaconDeviceManager
{
    private static IBeaconDeviceManager instance;
    private DeviceInfoManager deviceManager;
    public static IBeaconDeviceManager getInstance()
    {
        if (instance == null)
        {
            synchronized (IBeaconDeviceManager.class)
            {
                if (instance == null)
                {
                    instance = new IBeaconDeviceManager();
                }
            }
        }
        return instance;
    }
    private IBeaconDeviceManager()
    {
        deviceManager = DeviceInfoManager.getInstance();
    }

    public void put(final iBeaconClass.iBeacon beacon)
    {
        // Beacons without a Bluetooth address are ignored entirely, so they neither age the maps
        // nor trigger a lookup.
        if (TextUtils.isEmpty(beacon.bluetoothAddress))
            return;

        for (String key: deviceManager.getSuccessMap().keySet())
        {
            Device device = deviceManager.getSuccessDevice(key);
            // A success entry expires 10 seconds (10 * 1000 ms) after its device date; with device
            // date 1000 and beacon date 11001 it moves to the cache map, where a later sighting
            // can restore it without a request.
            if (beacon.date > (device.getDate() + 10 * 1000))
            {
                deviceManager.addCacheMap(key, device);
                deviceManager.removeSuccessMap(key);
            }
        }
        for (String key: deviceManager.getErrorMap().keySet())
        {
            Device device = deviceManager.getErrorDevice(key);
            // Once any error entry is older than five minutes, the whole error map and the cache
            // map are both dropped, so every key will be looked up again; the break stops the scan
            // of a map that is now empty.
            if (beacon.date > (device.getDate() + 5 * 60 * 1000))
            {
                deviceManager.clearErrorMap();
                deviceManager.clearCacheMap();
                break;
            }
        }

        // Keys are major and minor joined by a pipe, e.g. major 10 and minor 3 give 10|3.
        final String majorMinor = beacon.major + "|" + beacon.minor;
        if (deviceManager.getSuccessMap().containsKey(majorMinor) || deviceManager.getErrorMap().containsKey(majorMinor))
            return;

        // A cached device is promoted back to success without a network call and without posting
        // the refresh event.
        if (deviceManager.getCacheMap().containsKey(majorMinor))
        {
            deviceManager.addSuccessMap(majorMinor, deviceManager.getCacheDevice(majorMinor));
            return;
        }

        Request.build("/fr/device/near")
                .addBodyParams("ibeacons", majorMinor)
                .sendRequest(new AbsSingleTypeCallback<List<Device>>() {
                    @Override
                    public void onSuccess(List<Device> data)
                    {
                        if (data != null && data.size() > 0)
                        {
                            deviceManager.addSuccessMap(majorMinor, data.get(0));
                            EventBus.getDefault().post(new RefreshFindApplyEvent());
                        }
                        else
                        {
                            deviceManager.addErrorMap(majorMinor, new Device());
                        }
                    }

                    @Override
                    public void onFail(String msg)
                    {
                        deviceManager.addErrorMap(majorMinor, new Device());
                    }
                });
    }
}
