"""Backend stand-in routes of the account screens: picture codes, SMS codes, register,
login, reset password, change phone, profile update, contact us and feedback.

A picture code is 4 digits drawn into a PNG (sent base64 as "imgs" with its "verifyImgKey");
each is checked once. An SMS code is 6 digits, printed here in place of a text message, kept per
mobile and source for 5 minutes and checked once. Users live in data.json "users"; seed data
"userContactUs" and "userFeedbackTypes"; feedback goes to "userFeedbacks" (in memory).
"""
import base64, random, secrets, struct, time, zlib
from server import route, DATA, Fail

IMG_CODES = {}  # verifyImgKey -> code
SMS_CODES = {}  # (mobile, source) -> (code, expiry)
SOURCES = {'1': 'register', '2': 'login', '3': 'change'}
DIGITS = ['111101101101111', '010110010010111', '111001111100111', '111001111001111', '101101111001001',
          '111100111001111', '111100111101111', '111001001001001', '111101111101111', '111101111001111']


def png(code, scale=6):
    """The digits of code, 3x5 cells each, dark blue on light grey."""
    w, h = (len(code) * 4 + 1) * scale, 7 * scale
    rows = []
    for y in range(h):
        row = bytearray(b'\x00')
        for x in range(w):
            cx, cy = x // scale, y // scale - 1
            d, col = divmod(cx - 1, 4)
            on = 0 <= cy < 5 and cx >= 1 and d < len(code) and col < 3 and DIGITS[int(code[d])][cy * 3 + col] == '1'
            row += bytes((20, 60, 160) if on else (230, 230, 230))
        rows.append(bytes(row))

    def chunk(t, data):
        return struct.pack('>I', len(data)) + t + data + struct.pack('>I', zlib.crc32(t + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(b''.join(rows))) + chunk(b'IEND', b''))


def find_user(mobile):
    for u in DATA['users']:
        if u.get('mobile') == mobile:
            return u
    return None


def public(user):
    return {k: v for k, v in user.items() if k not in ('password', 'token', 'black')}


def check_sms(mobile, source, code):
    saved = SMS_CODES.pop((mobile, source), None)
    if not code or not saved or saved[0] != code or saved[1] < time.time():
        raise Fail('验证码错误或已过期')


@route('/fr/main/getVerifyImg')
def verify_img(req):
    key, code = secrets.token_hex(8), '%04d' % random.randrange(10000)
    IMG_CODES[key] = code
    return {'imgs': base64.b64encode(png(code)).decode(), 'verifyImgKey': key}


@route('/fr/main/getVerifyCodeWithVerifyImg')
def verify_code_with_img(req):
    if not req.get('verifyImgCode') or IMG_CODES.pop(req.get('verifyImgKey') or '', None) != req.get('verifyImgCode'):
        raise Fail('图形验证码错误')
    return verify_code(req)


@route('/fr/main/getVerifyCode')
def verify_code(req):
    mobile, source = req.get('mobile') or '', req.get('source')
    if len(mobile) != 11 or not mobile.isdigit() or source not in SOURCES:
        raise Fail('手机号或类型错误')
    if source == '2' and not find_user(mobile):
        raise Fail('该手机号未注册')
    if source != '2' and find_user(mobile):
        raise Fail('该手机号已注册')
    code = '%06d' % random.randrange(1000000)
    SMS_CODES[(mobile, source)] = (code, time.time() + 300)
    print('SMS to %s (%s): %s' % (mobile, SOURCES[source], code), flush=True)
    return None


@route('/fr/register/mobile')
def register(req):
    mobile, password = req.get('mobile') or '', req.get('password') or ''
    check_sms(mobile, '1', req.get('verifyCode'))
    if find_user(mobile):
        raise Fail('该手机号已注册')
    if not 6 <= len(password) <= 16:
        raise Fail('密码为6-16位')
    user = {'userId': max([u['userId'] for u in DATA['users']] + [0]) + 1, 'nickName': mobile[-4:] + '用户',
            'mobile': mobile, 'lastParkId': '62', 'avatarUrl': '', 'sex': '', 'password': password, 'token': ''}
    DATA['users'].append(user)
    return public(user)


@route('/fr/login/mobile')
def login(req):
    user = find_user(req.get('mobile'))
    if not user or user.get('password') != req.get('password'):
        raise Fail('手机号或密码错误')
    user['token'] = secrets.token_hex(16)
    return dict(public(user), token=user['token'])


@route('/fr/user/resetpassword')
def reset_password(req):
    user = find_user(req.get('mobile'))
    check_sms(req.get('mobile'), '2', req.get('verifyCode'))
    if not user or not 6 <= len(req.get('password') or '') <= 16:
        raise Fail('密码为6-16位')
    user['password'], user['token'] = req.get('password'), ''
    return None


@route('/fr/user/change/mobile')
def change_mobile(req):
    user, mobile = req.user(), req.get('newMobile')
    check_sms(mobile, '3', req.get('verifyCode'))
    if find_user(mobile):
        raise Fail('该手机号已注册')
    user['mobile'] = mobile
    return None


@route('/fr/user/update')
def user_update(req):
    user = req.user()
    for key in ('nickName', 'sex', 'avatarUrl'):
        if req.get(key) is not None:
            user[key] = req.get(key)
    return public(user)


@route('/fr/config/contactUs')
def contact_us(req):
    return DATA['userContactUs']


@route('/fr/feedback/listType')
def feedback_types(req):
    return DATA['userFeedbackTypes']


@route('/fr/feedback/add')
def feedback_add(req):
    if not req.get('info'):
        raise Fail('反馈内容不能为空')
    DATA.setdefault('userFeedbacks', []).append(dict(req.params))
    return None
