"""Backend stand-in routes of the Mine tab: user detail, park detail, the
black-list check and the enterprise page url. Seed data: data.json "users" (shared with the user
part: UserInfo's JSON plus "password" and "token"), "parks", "baseEnterpriseUrl"."""
from server import route, DATA, Fail

HIDDEN = ('password', 'token', 'black')


def public(user):
    return {k: v for k, v in user.items() if k not in HIDDEN}


@route('/fr/user/detail')
def user_detail(req):
    return public(req.user())


@route('/fr/park/detail')
def park_detail(req):
    # no id (a guest with no park yet): the app's own park, sent as the app-source header
    park_id = (req.rest[0] if req.rest else req.get('parkId')) or req.headers.get('app-source')
    for park in DATA.get('parks', []):
        if str(park.get('parkId')) == str(park_id):
            return park
    raise Fail('园区不存在')


@route('/fr/user/isBlack')
def user_is_black(req):
    if req.user().get('black'):
        raise Fail('账号已被冻结,请联系客服')
    return None


@route('/fr/getUrl')
def enterprise_url(req):
    req.user()
    return DATA.get('baseEnterpriseUrl')
