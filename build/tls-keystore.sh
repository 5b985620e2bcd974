#!/usr/bin/env bash
# Self-signed key + certificate of the local replacement of https://mobile-app.example (stubs/test/stubs/ApiServer.java).
# The one PKCS12 file is the server's key store and the trust store of the JVMs that run the app
# (-Djavax.net.ssl.trustStore). Made once per target/ (skipped when the file exists).
# Usage: tls-keystore.sh <file.p12> [keytool]
set -euo pipefail
P12=$1
KEYTOOL=${2:-keytool}
[ -s "$P12" ] && exit 0
mkdir -p "$(dirname "$P12")"
rm -f "$P12.tmp"
"$KEYTOOL" -genkeypair -keystore "$P12.tmp" -storetype PKCS12 -storepass changeit \
  -alias mobile-app -keyalg EC -groupname secp256r1 -validity 3650 -startdate -1d \
  -dname CN=mobile-app.example -ext SAN=dns:mobile-app.example
mv "$P12.tmp" "$P12"
