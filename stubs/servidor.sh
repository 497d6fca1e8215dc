#!/usr/bin/env bash
# Stand-in for the update server, which is not part of this project. It serves, with python3's http.server on
# localhost, a copy of stubs/servidor/ laid out as the real server: Update_CMDv2_PB/ and Update_CMDv2_ET/, each
# with version.html, history.html, url.html (PORT replaced by the port served) and an update.zip that is made
# here, at start, from the files of the new version in stubs/servidor/version-2.1/ and the jars given after
# the port.
# Usage: stubs/servidor.sh PORT [JAR ...], the JAR paths from the project's root
set -euo pipefail
cd "$(dirname "$0")/.."
port=$1
shift
raiz=target/servidor
rm -rf "$raiz"
mkdir -p "$raiz"
cp -r stubs/servidor/. "$raiz"
[ $# -eq 0 ] || cp "$@" "$raiz/version-2.1"
for canal in "$raiz"/Update_*; do
	sed -i "s/PORT/$port/" "$canal/url.html"
	jar --create --no-manifest --file "$canal/update.zip" -C "$raiz/version-2.1" .
done
rm -r "$raiz/version-2.1"
exec python3 -m http.server "$port" --bind 127.0.0.1 --directory "$raiz"
