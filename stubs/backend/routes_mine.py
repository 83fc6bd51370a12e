"""Backend stand-in routes of the Mine screens: about us, version check, app stores,
password change and the user's orders."""
from server import route, DATA, Fail


@route('/fr/aboutUs/detail')
def about_us(req):
    url = DATA['mineAboutUs'].get(req.get('parkId') or '')
    if not url:
        raise Fail('没有该园区的关于我们')
    return {'aboutUs': url}


def _version(v):
    try:
        return [int(x) for x in (v or '0').split('.')]
    except ValueError:
        return [0]


@route('/fr/version-app/version2update')
def version_update(req):
    latest = DATA['mineLatestVersion']
    return {'isUpdate': _version(latest) > _version(req.get('curVersion')), 'versionName': latest}


@route('/fr/config/appInfo')
def app_info(req):
    return DATA['mineAppMarkets']


@route('/fr/user/resetpwd')
def reset_pwd(req):
    user = req.user()
    if req.get('oldPassword') != user.get('password'):
        raise Fail('原密码错误')
    if not req.get('newPassword'):
        raise Fail('新密码不能为空')
    user['password'] = req.get('newPassword')
    return None


@route('/fr/order/list')
def order_list(req):
    user = req.user()
    rows = [o for o in DATA['mineOrders'] if str(o.get('userId')) == str(user.get('userId'))]
    page, size = int(req.get('pageFrom') or 0), int(req.get('pageSize') or 10)
    return {'total': len(rows), 'rows': rows[page * size:(page + 1) * size]}
