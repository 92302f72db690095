#!/bin/bash
# Installs and starts the Firebird 3 server, sets SYSDBA/masterkey (DbConfig's defaults), creates the
# five databases (anag, blob, common, paghe, presenze) from db/*.sql and writes the program's config file
# it_galrodor_paghe_config.txt (DbPath) in the folder the program starts from.
# Run as root:  bash db/setup.sh [DB_DIR]
#   DB_DIR             (or PAGHE_DB_DIR) where the .fdb files go; default ./firebird_data (the program's
#                      default DbPath) of the current folder
#   PAGHE_CONFIG_DIR   folder of the config file (default: the current folder, the program's app folder)
#   PAGHE_DB_RECREATE=1  drops and recreates existing databases (else they are left as they are)
# Idempotent: a second run changes nothing.
set -euo pipefail

HERE="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
PASSWORD=masterkey
DEFAULT_DIR="$PWD/firebird_data"
DB_DIR="${1:-${PAGHE_DB_DIR:-$DEFAULT_DIR}}"
CONFIG_DIR="${PAGHE_CONFIG_DIR:-$PWD}"
CONFIG_FILE="$CONFIG_DIR/it_galrodor_paghe_config.txt"
PWFILE=/etc/firebird/3.0/SYSDBA.password
DBS="anag blob common paghe presenze"

if ! command -v isql-fb >/dev/null || [ ! -x /usr/sbin/firebird ]; then
	export DEBIAN_FRONTEND=noninteractive
	apt-get update -q
	apt-get install -y -q firebird3.0-server firebird3.0-utils
fi

port_open() { (exec 3<>/dev/tcp/127.0.0.1/3050) 2>/dev/null; }
if ! port_open; then
	service firebird3.0 start || true
	for i in $(seq 1 30); do port_open && break; sleep 1; done
	port_open || { echo "Firebird server is not listening on 127.0.0.1:3050" >&2; exit 1; }
fi

# SYSDBA password: Debian's install sets a random one, kept in $PWFILE
if ! gsec -user SYSDBA -password "$PASSWORD" -database localhost:security.db -display SYSDBA >/dev/null 2>&1; then
	OLD="$(sed -n 's/^ISC_PASSWORD="\{0,1\}\([^"]*\)"\{0,1\}$/\1/p' "$PWFILE" 2>/dev/null | head -1)"
	gsec -user SYSDBA -password "$OLD" -database localhost:security.db -modify SYSDBA -pw "$PASSWORD"
	if [ -f "$PWFILE" ]; then
		sed -i "s/^ISC_PASSWORD=.*/ISC_PASSWORD=\"$PASSWORD\"/" "$PWFILE"
	fi
fi

# The server (user firebird) must reach the folder; if it cannot reach the default one, use its own
can_reach() { runuser -u firebird -- test -x "$1" 2>/dev/null; }
mkdir -p "$DB_DIR"
DB_DIR="$(cd "$DB_DIR" && pwd)"
if ! can_reach "$DB_DIR" && [ -z "${1:-${PAGHE_DB_DIR:-}}" ]; then
	rmdir "$DB_DIR" 2>/dev/null || true
	DB_DIR=/var/lib/firebird/3.0/data/dati_paghe
	echo "the firebird user cannot reach $DEFAULT_DIR: using $DB_DIR"
	mkdir -p "$DB_DIR"
fi
chown firebird:firebird "$DB_DIR"
chmod 770 "$DB_DIR"

ISQL=(isql-fb -q -user SYSDBA -password "$PASSWORD")
for db in $DBS; do
	file="$DB_DIR/$db.fdb"
	if [ -f "$file" ] && [ "${PAGHE_DB_RECREATE:-0}" = 1 ]; then
		echo "DROP DATABASE;" | "${ISQL[@]}" "localhost:$file"
	fi
	if [ -f "$file" ]; then
		echo "$file already there"
		continue
	fi
	echo "CREATE DATABASE 'localhost:$file' PAGE_SIZE 16384 DEFAULT CHARACTER SET UTF8;" | "${ISQL[@]}"
	if ! "${ISQL[@]}" -bail -i "$HERE/$db.sql" "localhost:$file"; then
		echo "DROP DATABASE;" | "${ISQL[@]}" "localhost:$file" || true
		echo "loading $HERE/$db.sql failed" >&2
		exit 1
	fi
	echo "$file created"
done
chown firebird:firebird "$DB_DIR"/*.fdb
chmod 660 "$DB_DIR"/*.fdb

# Config file read by it.galrodor.paghe.app.Config.loadConfig(): only the database keys
mkdir -p "$CONFIG_DIR"
touch "$CONFIG_FILE"
set_key() {
	if grep -q "^$1=" "$CONFIG_FILE"; then
		sed -i "s|^$1=.*|$1=$2|" "$CONFIG_FILE"
	else
		echo "$1=$2" >> "$CONFIG_FILE"
	fi
}
set_key DbServer 127.0.0.1
set_key DbPath "$DB_DIR"
echo "config: $CONFIG_FILE (DbPath=$DB_DIR)"
