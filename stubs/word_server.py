#!/usr/bin/env python3
"""单词服务器的替身 (stand-in for the word server, which can't be had here).

Serves the files of this folder over HTTP on this machine, port 8080, as R.string.word_server_url
expects: GET /words.json answers the word list {"words": [...]}.
  python3 stubs/word_server.py              serve until stopped
  python3 stubs/word_server.py CMD [ARG...] serve while CMD runs, then exit with CMD's status
"""
import functools
import http.server
import os
import subprocess
import sys
import threading

handler = functools.partial(http.server.SimpleHTTPRequestHandler,
                            directory=os.path.dirname(os.path.abspath(__file__)))
# the socket listens once the server is made, so CMD finds it answering
server = http.server.ThreadingHTTPServer(("localhost", 8080), handler)
if len(sys.argv) == 1:
    server.serve_forever()
threading.Thread(target=server.serve_forever, daemon=True).start()
status = subprocess.call(sys.argv[1:])
server.shutdown()
sys.exit(status)
