"""Backend stand-in routes used by the app's core (issue 2): access traces and nearby devices."""
from server import route, DATA, Fail


@route('/fr/accessTrace/add')
def access_trace(req):
    DATA.setdefault('accessTraces', []).append(dict(req.params))
    return None
