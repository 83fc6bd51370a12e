#!/usr/bin/env python3
"""Stand-in for the app's own server (the real one can't be had).

One small program: python3 stubs/backend/server.py [port]  (default 8080).
It serves only the paths the app calls, with the answer form the app reads:
{"code": "200", "message": "...", "data": ...}. Its seed data is data.json beside it; what the
app changes (users, common services, profile, ...) is kept in memory while it runs.
Sign-in is plain (a token per user); payments answer unpaid.
The routes live in routes_*.py beside this file; each registers its paths with @route.
"""
import glob, importlib.util, json, os, sys, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    DATA = json.load(f)

ROUTES = []  # (path prefix, handler)


class Fail(Exception):
    """Raised by a handler: answered as {"code": code, "message": message}."""
    def __init__(self, message, code='400'):
        Exception.__init__(self, message)
        self.code = code


def route(path):
    """Registers a handler for path; segments after it reach the handler as req.rest."""
    def wrap(fn):
        ROUTES.append((path, fn))
        return fn
    return wrap


class Req:
    def __init__(self, method, path, rest, params, headers):
        self.method, self.path, self.rest, self.params, self.headers = method, path, rest, params, headers

    def get(self, key, default=None):
        return self.params.get(key, default)

    def user(self):
        """The signed-in user of the x-fr-token header, or a Fail with code 401."""
        token = self.headers.get('x-fr-token') or ''
        for u in DATA.get('users', []):
            if token and u.get('token') == token:
                return u
        raise Fail('请先登录', '401')


def ok(data=None, message='成功'):
    return {'code': '200', 'message': message, 'data': data}


class Handler(BaseHTTPRequestHandler):
    def answer(self, method):
        parts = urllib.parse.urlsplit(self.path)
        params = {k: v[-1] for k, v in urllib.parse.parse_qs(parts.query).items()}
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length).decode('utf-8') if length else ''
        if body:
            if body.lstrip().startswith('{'):
                params.update(json.loads(body))
            else:
                params.update({k: v[-1] for k, v in urllib.parse.parse_qs(body, keep_blank_values=True).items()})
        path = parts.path
        for prefix, fn in sorted(ROUTES, key=lambda r: -len(r[0])):
            if path == prefix or path.startswith(prefix + '/'):
                rest = [urllib.parse.unquote(s) for s in path[len(prefix):].split('/') if s]
                try:
                    result = fn(Req(method, path, rest, params, self.headers))
                    if not isinstance(result, dict) or 'code' not in result:
                        result = ok(result)
                except Fail as e:
                    result = {'code': e.code, 'message': str(e), 'data': None}
                return self.send(200, result)
        self.send(404, {'code': '404', 'message': 'no such path: ' + path, 'data': None})

    def send(self, status, result):
        out = json.dumps(result, ensure_ascii=False).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    def do_GET(self):
        self.answer('GET')

    def do_POST(self):
        self.answer('POST')

    def do_DELETE(self):
        self.answer('DELETE')


sys.modules['server'] = sys.modules[__name__]
for name in sorted(glob.glob(os.path.join(HERE, 'routes_*.py'))):
    spec = importlib.util.spec_from_file_location(os.path.basename(name)[:-3], name)
    spec.loader.exec_module(importlib.util.module_from_spec(spec))

if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print('backend stand-in on http://127.0.0.1:%d' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
