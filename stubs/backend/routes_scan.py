"""Backend stand-in routes of scan and pay: pay code, charges, QR payments, order payments, device QR codes.

A pay code lives 60 s. A cashier's prepay (/pay/codePay/prepay) files a charge for it, which
getPayCharge hands out once. Every charge is a plain stand-in that stays unpaid.
An order payment (/pay/api/dopay) is signed as the app's DigestUtils.getSign does, with the secret
of the merchant of its appKey (data.json "payMerchants"); "jiaohang" answers that merchant's bank
account instead of a charge.
"""
import hashlib, random, time
from server import route, DATA, Fail

CODE_LIFE = 60


def charge(channel, amount, order_no):
    c = {'id': 'ch_%d' % random.randint(10 ** 15, 10 ** 16), 'object': 'charge', 'channel': channel,
         'amount': int(amount), 'order_no': order_no, 'paid': False}
    DATA.setdefault('scanCharges', []).append(c)
    return c


def sign(params, secret):
    text = ''.join('%s=%s&' % (k, v) for k, v in sorted(params.items()) if k != 'sign' and v)
    return hashlib.md5((text + 'key=' + secret).encode('utf-8')).hexdigest().upper()


@route('/fr/pay/codePay/getPayCode')
def get_pay_code(req):
    code = ''.join(random.choice('0123456789') for _ in range(18))
    DATA.setdefault('scanPayCodes', {})[code] = {'time': time.time(), 'charge': None}
    return code


@route('/fr/pay/codePay/getPayCharge')
def get_pay_charge(req):
    code = DATA.get('scanPayCodes', {}).get(req.get('payCode'))
    if not code or time.time() - code['time'] > CODE_LIFE:
        raise Fail('付款码已失效', '2800012')
    if not code['charge']:
        raise Fail('等待商户扣款', '2800011')
    c, code['charge'] = code['charge'], None
    c['channel'] = req.get('payType')
    return {'chargeEssentials': c}


@route('/pay/codePay/prepay')
def prepay(req):
    code = DATA.get('scanPayCodes', {}).get(req.get('payCode'))
    if not code or time.time() - code['time'] > CODE_LIFE:
        raise Fail('付款码无效')
    code['charge'] = charge(None, req.get('totalFee') or 0, req.get('outTradeNo'))
    return code['charge']


@route('/pay/qrPay/dopay')
def qr_pay(req):
    merchant = DATA.get('scanMerchants', {}).get(req.get('merchantCode'))
    if not merchant:
        return {'chargeEssentials': None, 'errCodeDes': '商户不存在'}
    return {'chargeEssentials': charge(req.get('payType'), req.get('payAmount') or 0, req.get('merchantCode')), 'errCodeDes': None}


@route('/pay/qrCodePay/dopay')
def qr_code_pay(req):
    if req.get('payId') not in DATA.get('scanPayOrders', {}):
        raise Fail('订单不存在')
    return {'chargeEssentials': charge(req.get('payType'), req.get('payAmount') or 0, req.get('payId'))}


@route('/pay/api/dopay')
def api_pay(req):
    merchant = DATA.get('payMerchants', {}).get(req.get('appKey'))
    if not merchant:
        return {'errCode': 'NO_MERCHANT', 'errCodeDes': '商户不存在'}
    if req.get('sign') != sign(req.params, merchant['secret']):
        return {'errCode': 'SIGN_ERROR', 'errCodeDes': '签名错误'}
    if req.get('payType') == 'jiaohang':
        return {'errCode': '', 'idIdNo': merchant['idIdNo'], 'idNoNme': merchant['idNoNme'], 'idBankName': merchant['idBankName']}
    return {'errCode': '', 'chargeEssentials': charge(req.get('payType'), req.get('totalFee') or 0, req.get('outTradeNo'))}


@route('/fr/device/detailByQrCodeId')
def device_by_qrcode(req):
    for d in DATA.get('scanDevices', []):
        if str(d.get('qrCodeId')) == req.get('qrCodeId'):
            return d
    raise Fail('设备不存在')
