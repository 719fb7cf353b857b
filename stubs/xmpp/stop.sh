#!/usr/bin/env bash
# Stand-in push server, not part of the app: stops the ejabberd that start.sh started (by the pid it wrote).
run=${XMPP_RUN:-/tmp/raider-xmpp}
pid=$(cat "$run/ejabberd.pid" 2>/dev/null) && grep -qF "$run/spool" "/proc/$pid/cmdline" 2>/dev/null || exit 0
kill "$pid"
for _ in $(seq 100); do kill -0 "$pid" 2>/dev/null || exit 0; sleep 0.2; done
echo "stop.sh: ejabberd ($pid) still running after 20 s" >&2; exit 1
