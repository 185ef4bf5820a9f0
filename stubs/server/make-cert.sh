#!/usr/bin/env bash
# Stand-in for the backend's real TLS certificate: makes a self-signed key pair for the stand-in
# server (stubs/server) with every host of stubs/server/hosts as a SAN, and a trust store holding
# its certificate for the JVM that runs the app (-Djavax.net.ssl.trustStore).
# Usage: make-cert.sh <keystore.p12> <truststore.p12> <password>
set -euo pipefail

if [ $# -ne 3 ]; then
  echo "usage: $0 <keystore.p12> <truststore.p12> <password>" >&2
  exit 2
fi
keystore=$1
truststore=$2
password=$3

if [ -f "$keystore" ] && [ -f "$truststore" ]; then
  exit 0
fi
rm -f "$keystore" "$truststore"
mkdir -p "$(dirname "$keystore")" "$(dirname "$truststore")"

hosts_file="$(cd "$(dirname "$0")" && pwd)/hosts"
san=""
for host in $(grep -v '^#' "$hosts_file" | awk '{ for (i = 2; i <= NF; i++) print $i }'); do
  san="${san}dns:${host},"
done
san="${san}ip:127.0.0.1"

keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=schoolapp.example, O=Stand-in backend" -ext "SAN=${san}" \
  -storetype PKCS12 -keystore "$keystore" -storepass "$password" -keypass "$password"

cert=$(mktemp)
trap 'rm -f "$cert"' EXIT
keytool -exportcert -alias standin -rfc -keystore "$keystore" -storepass "$password" -file "$cert"
keytool -importcert -noprompt -alias standin -file "$cert" \
  -storetype PKCS12 -keystore "$truststore" -storepass "$password"
