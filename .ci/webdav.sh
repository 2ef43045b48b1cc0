#!/usr/bin/env bash
# Starts the WebDAV server the backup tests use: a separate apache2 instance (mod_dav, mod_dav_fs,
# Basic auth) on http://127.0.0.1:18081/dav/, user jzdav, password jzdav-pass. It has its own
# config, pid and log files, so the system apache2 and its sites are left alone. Run as root;
# safe to run again (it restarts the instance with the same config and keeps the stored files).
set -euo pipefail
PORT=${WEBDAV_PORT:-18081}
DAV_USER=${WEBDAV_USER:-jzdav}
DAV_PASS=${WEBDAV_PASS:-jzdav-pass}
DIR=${WEBDAV_DIR:-/var/lib/accounting-webdav}
MODS=/usr/lib/apache2/modules

if [ ! -x /usr/sbin/apache2 ] || ! command -v htpasswd >/dev/null; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq apache2 apache2-utils
fi

mkdir -p "$DIR/dav" "$DIR/lock" "$DIR/run"
chown www-data:www-data "$DIR/dav" "$DIR/lock"
htpasswd -b -c "$DIR/htpasswd" "$DAV_USER" "$DAV_PASS" 2>/dev/null
cat > "$DIR/httpd.conf" <<EOF
LoadModule mpm_event_module $MODS/mod_mpm_event.so
LoadModule authn_core_module $MODS/mod_authn_core.so
LoadModule authn_file_module $MODS/mod_authn_file.so
LoadModule authz_core_module $MODS/mod_authz_core.so
LoadModule authz_user_module $MODS/mod_authz_user.so
LoadModule auth_basic_module $MODS/mod_auth_basic.so
LoadModule alias_module $MODS/mod_alias.so
LoadModule mime_module $MODS/mod_mime.so
LoadModule dav_module $MODS/mod_dav.so
LoadModule dav_fs_module $MODS/mod_dav_fs.so
ServerName 127.0.0.1
Listen 127.0.0.1:$PORT
User www-data
Group www-data
PidFile $DIR/run/httpd.pid
ErrorLog $DIR/run/error.log
TypesConfig /etc/mime.types
DavLockDB $DIR/lock/DavLock
Alias /dav $DIR/dav
<Directory $DIR/dav>
    Dav On
    AuthType Basic
    AuthName "webdav"
    AuthUserFile $DIR/htpasswd
    Require valid-user
</Directory>
EOF

if [ -f "$DIR/run/httpd.pid" ] && kill -0 "$(cat "$DIR/run/httpd.pid")" 2>/dev/null; then
  /usr/sbin/apache2 -f "$DIR/httpd.conf" -k restart
else
  rm -f "$DIR/run/httpd.pid"
  /usr/sbin/apache2 -f "$DIR/httpd.conf" -k start
fi

for i in $(seq 1 50); do
  code=$(curl -s -o /dev/null -w '%{http_code}' -u "$DAV_USER:$DAV_PASS" -X PROPFIND -H 'Depth: 0' \
    "http://127.0.0.1:$PORT/dav/" || true)
  if [ "$code" = 207 ]; then
    echo "WebDAV ready at http://127.0.0.1:$PORT/dav/"
    exit 0
  fi
  sleep 0.2
done
echo "WebDAV server did not answer on 127.0.0.1:$PORT" >&2
cat "$DIR/run/error.log" >&2 || true
exit 1
