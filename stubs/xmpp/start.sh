#!/usr/bin/env bash
# Stand-in push server, not part of the app: starts Debian's ejabberd with ejabberd.yml from this folder on
# 127.0.0.1:5222 (host "127.0.0.1"), with mod_error_codes.erl compiled and loaded, installing the package first
# when missing. Run as root; idempotent (exits 0 when it is already up). Stop it with stop.sh.
# Everything it writes (module, config copy, spool, logs, pid) goes to $XMPP_RUN, by default /tmp/raider-xmpp.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
run=${XMPP_RUN:-/tmp/raider-xmpp}
up() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
ours() { pid=$(cat "$run/ejabberd.pid" 2>/dev/null) && grep -qF "$run/spool" "/proc/$pid/cmdline" 2>/dev/null; }

[ "$(id -u)" = 0 ] || { echo "start.sh: run it as root" >&2; exit 1; }
mkdir -p "$run"
exec 9>"$run/.lock"
flock -w 120 9
if ours; then up && exit 0; elif up; then echo "start.sh: 127.0.0.1:5222 is taken by another program" >&2; exit 1; fi

if ! command -v ejabberdctl >/dev/null; then
  # Keeps the package's own system-wide ejabberd from starting (it would listen on 5222 too).
  norc=/usr/sbin/policy-rc.d
  [ -e $norc ] || { printf '#!/bin/sh\nexit 101\n' >$norc; chmod +x $norc; trap 'rm -f $norc' EXIT; }
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq && apt-get install -y -qq -o DPkg::Lock::Timeout=120 ejabberd >/dev/null
fi

# The ebin folder's arch part differs between machines (aarch64-linux-gnu, x86_64-linux-gnu).
ebin=(/usr/lib/*-linux-gnu/ejabberd-*/ebin) inc=(/usr/lib/erlang/lib/p1_xmpp-*/include)
mkdir -p "$run/ebin" "$run/spool" "$run/log"
[ "$run/ebin/mod_error_codes.beam" -nt "$here/mod_error_codes.erl" ] ||
  erlc -o "$run/ebin" -I "${inc[0]}" -pa "${ebin[0]}" "$here/mod_error_codes.erl"
cp "$here/ejabberd.yml" "$run/"
chown -R ejabberd: "$run"

if ! ours; then
  # Own node name and distribution port on 127.0.0.1 (no epmd); ejabberdctl switches to the ejabberd user.
  ERL_OPTIONS="-pa $run/ebin -kernel inet_dist_use_interface {127,0,0,1}" ERL_DIST_PORT=${XMPP_DIST_PORT:-25222} \
  EJABBERD_PID_PATH="$run/ejabberd.pid" \
    ejabberdctl -n raider_xmpp@localhost -d "$run" -s "$run/spool" -l "$run/log" start 9>&-
fi
for _ in $(seq 300); do up && exit 0; sleep 0.2; done
echo "start.sh: ejabberd is not listening on 127.0.0.1:5222 after 60 s; $run/log:" >&2
tail -n 30 "$run"/log/*.log >&2 || true
exit 1
