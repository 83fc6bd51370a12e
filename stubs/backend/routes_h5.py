"""Backend stand-in routes of the web page's more sheet: a service's favourite and push states.
The app names the service by "serviceId", or by "deviceId" when the page was opened for a device.
Data: DATA['h5'] = {'favorites': {userId: [name, ...]}, 'pushes': {userId: [name, ...]}}, in memory."""
from server import route, DATA, Fail


def names(req, kind):
    return DATA.setdefault('h5', {}).setdefault(kind, {}).setdefault(str(req.user()['userId']), [])


def service(req):
    name = req.get('deviceId') or req.get('serviceId')
    if not name:
        raise Fail('缺少serviceId')
    return name


def switch(req, kind, on):
    states, name = names(req, kind), service(req)
    if on and name not in states:
        states.append(name)
    elif not on and name in states:
        states.remove(name)
    return None


@route('/fr/user/favorite/status')
def favorite_status(req):
    return service(req) in names(req, 'favorites')


@route('/fr/user/favorite/add')
def favorite_add(req):
    return switch(req, 'favorites', True)


@route('/fr/user/favorite/delete')
def favorite_delete(req):
    return switch(req, 'favorites', False)


@route('/fr/provider/push-status')
def push_status(req):
    return service(req) in names(req, 'pushes')


@route('/fr/provider/update-push')
def update_push(req):
    return switch(req, 'pushes', req.get('status') == '1')
