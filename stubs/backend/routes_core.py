"""Backend stand-in routes used by the app's core: access traces and nearby devices."""
from server import route, DATA, Fail


@route('/fr/accessTrace/add')
def access_trace(req):
    DATA.setdefault('accessTraces', []).append(dict(req.params))
    return None


@route('/fr/device/near')
def device_near(req):
    """The devices of the beacons in "ibeacons" ("major|minor", several joined by ",")."""
    keys = [k.strip() for k in (req.get('ibeacons') or '').split(',') if k.strip()]
    if not keys:
        raise Fail('缺少ibeacons')
    return [d for d in DATA.get('coreDevices', []) if d.get('ibeacon') in keys]
