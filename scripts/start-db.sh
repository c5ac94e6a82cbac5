#!/usr/bin/env bash
# Installs and starts Debian's PostgreSQL, creates the jobrunner role and database where missing and
# loads the schema. Run it as root, as often as you like.
set -euo pipefail
cd "$(dirname "$0")/.."

if ! command -v pg_lsclusters >/dev/null; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi
read -r version cluster _ < <(pg_lsclusters --no-header | head -n 1)
pg_ctlcluster "$version" "$cluster" status >/dev/null || pg_ctlcluster "$version" "$cluster" start

as_postgres() {
    (cd / && runuser -u postgres -- psql -qtAX -v ON_ERROR_STOP=1 "$@")
}
if [ "$(as_postgres -c "SELECT 1 FROM pg_roles WHERE rolname = 'jobrunner'")" != 1 ]; then
    as_postgres -c "CREATE ROLE jobrunner LOGIN PASSWORD 'jobrunner'"
fi
if [ "$(as_postgres -c "SELECT 1 FROM pg_database WHERE datname = 'jobrunner'")" != 1 ]; then
    as_postgres -c "CREATE DATABASE jobrunner OWNER jobrunner"
fi
PGPASSWORD=jobrunner PGOPTIONS="-c client_min_messages=warning" \
    psql -h localhost -U jobrunner -d jobrunner -qX -v ON_ERROR_STOP=1 -f src/main/resources/schema.sql
