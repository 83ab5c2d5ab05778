#!/usr/bin/env python3
"""Stand-in for the app's prediction server, for runs and tests on this machine (not the real one).

Serves under /bap_api/ from a JSON file of matches, each with m_date and the fields the app reads:
  bahis_sky_stat_area_dates            the distinct dates of the data, in order: [{"m_date": ...}]
  bahis_sky_stat_area/<market>         today's matches (market: 1x2, BTS, HC, HT or UO)
  bahis_sky_stat_area_<market>/<date>  the matches of that date
  flags/<country>.png                  stubs/flags/<country>.png, for a country in the data
Anything else is 404.
"""
import argparse
import datetime
import json
import os
import re
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote

HERE = os.path.dirname(os.path.abspath(__file__))
MARKETS = ("1x2", "bts", "hc", "ht", "uo")


def make_handler(matches, today):
    dates = sorted({m["m_date"] for m in matches})
    countries = {m["m_country"] for m in matches}

    class Handler(BaseHTTPRequestHandler):
        def do_GET(self):
            route = unquote(self.path.split("?")[0])
            if not route.startswith("/bap_api/"):
                return self.send_error(404)
            route = route[len("/bap_api/"):]
            if route == "bahis_sky_stat_area_dates":
                return self.send_json([{"m_date": d} for d in dates])
            found = re.fullmatch(r"bahis_sky_stat_area/(\w+)", route)
            if found and found.group(1).lower() in MARKETS:
                return self.send_json([m for m in matches if m["m_date"] == today])
            found = re.fullmatch(r"bahis_sky_stat_area_(\w+)/(.+)", route)
            if found and found.group(1) in MARKETS:
                return self.send_json([m for m in matches if m["m_date"] == found.group(2)])
            found = re.fullmatch(r"flags/(.+)\.png", route)
            flag = found and os.path.join(HERE, "flags", found.group(1) + ".png")
            if found and found.group(1) in countries and os.path.isfile(flag):
                with open(flag, "rb") as f:
                    return self.send_body(f.read(), "image/png")
            self.send_error(404)

        def send_json(self, value):
            self.send_body(json.dumps(value).encode(), "application/json")

        def send_body(self, body, content_type):
            self.send_response(200)
            self.send_header("Content-Type", content_type)
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", default=os.path.join(HERE, "matches.json"))
    parser.add_argument("--today", default=datetime.date.today().isoformat(),
                        help="the date served as today (default: the machine's date)")
    args = parser.parse_args()
    with open(args.data) as f:
        matches = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), make_handler(matches, args.today))
    print("serving on http://127.0.0.1:%d/bap_api/ with today %s" % (args.port, args.today), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
