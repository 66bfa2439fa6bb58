#!/usr/bin/env bash
# Installs MariaDB from Debian's packages (if missing), starts it with lower_case_table_names=1 and creates the
# database and user that src/main/resources/application.yml names (DB_NAME overrides the database). Safe to run again.
set -euo pipefail
db=${DB_NAME:-zt_life}
if ! command -v mariadbd >/dev/null 2>&1; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
cat > /etc/mysql/mariadb.conf.d/90-zt.cnf <<'CNF'
[mysqld]
lower_case_table_names=1
character-set-server=utf8mb4
collation-server=utf8mb4_general_ci
bind-address=127.0.0.1
CNF
start() {
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (mysqld_safe >/dev/null 2>&1 &)
  for i in $(seq 1 60); do mysqladmin ping --silent 2>/dev/null && break; sleep 1; done
}
mysqladmin ping --silent 2>/dev/null || start
# a server started before the setting above (e.g. by the package install) runs without it: restart it
if [ "$(mysql -uroot -N -e 'select @@lower_case_table_names')" != 1 ]; then
  mysqladmin -uroot shutdown
  for i in $(seq 1 30); do mysqladmin ping --silent 2>/dev/null || break; sleep 1; done
  start
fi
mysql -uroot <<SQL
CREATE DATABASE IF NOT EXISTS $db DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'zt'@'localhost' IDENTIFIED BY 'zt123';
CREATE USER IF NOT EXISTS 'zt'@'127.0.0.1' IDENTIFIED BY 'zt123';
GRANT ALL PRIVILEGES ON $db.* TO 'zt'@'localhost';
GRANT ALL PRIVILEGES ON $db.* TO 'zt'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
echo "MariaDB ready: database $db, user zt"
