"""Backend stand-in routes of the Home tab: banners, the headline section and its
headlines, the tab bar's page urls and the park's recommended services. Seed data, per park id:
data.json "homeBanners", "homeHeadlineSections", "homeHeadlines", "homeAccessUrls" and
"homeRecommendServices" (service ids of the services part's "serviceGroups")."""
from server import route, DATA


def of_park(key, req):
    # no id (a guest with no park yet): the app's own park, sent as the app-source header
    park_id = (req.rest[0] if req.rest else req.get('parkId')) or req.headers.get('app-source')
    return DATA.get(key, {}).get(str(park_id))


def page(rows, req, size=10):
    start = (int(req.get('pageFrom') or 1) - 1) * int(req.get('pageSize') or size)
    return rows[start:start + int(req.get('pageSize') or size)]


@route('/fr/content-carousel/list')
def banners(req):
    return {'rows': of_park('homeBanners', req) or []}


@route('/fr/content-headline/section/detail')
def headline_section(req):
    return of_park('homeHeadlineSections', req)


@route('/fr/content-headline/list')
def headlines(req):
    rows = of_park('homeHeadlines', req) or []
    return {'total': len(rows), 'rows': page(rows, req)}


@route('/fr/access/list')
def access_urls(req):
    return of_park('homeAccessUrls', req) or []


@route('/fr/park/services')
def recommended_services(req):
    by_id = {s['serviceId']: s for g in DATA.get('serviceGroups', []) for s in g['list']}
    return page([by_id[i] for i in of_park('homeRecommendServices', req) or [] if i in by_id], req)
