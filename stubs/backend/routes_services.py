"""Backend stand-in routes of the services part: service groups and "my common" services.
Data: DATA['serviceGroups'] (groups of services) and DATA['commonServices'] ({userId: [serviceId, ...]}),
which the Home part reads as well."""
import json
from server import route, DATA, Fail


def services():
    return {s['serviceId']: s for g in DATA['serviceGroups'] for s in g['list']}


@route('/fr/park/services-group')
def services_group(req):
    start = (int(req.get('pageFrom') or 1) - 1) * int(req.get('pageSize') or 100)
    return DATA['serviceGroups'][start:start + int(req.get('pageSize') or 100)]


@route('/used/often_used/select')
def common_select(req):
    byId = services()
    ids = DATA.setdefault('commonServices', {}).get(str(req.get('userId')), [])
    return {'list': [byId[i] for i in ids if i in byId]}


@route('/used/often_used/update')
def common_update(req):
    try:
        ids = [int(i) for i in json.loads(req.get('serviceArr') or '')]
    except (ValueError, TypeError):
        raise Fail('serviceArr 格式错误')
    DATA.setdefault('commonServices', {})[str(req.get('userId'))] = ids
    return ids
