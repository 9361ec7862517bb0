#!/bin/bash
# Stand-in backend for tests and runs on this machine: standalone smoke run. Compiles only
# stubs/backend into /tmp/backend-out, starts it on a free port, asks a few endpoints signed as
# NetworkHandler signs them, and checks the JSON. Run from the repository root.
set -euo pipefail
FASTJSON=${FASTJSON:-$(tr ':' '\n' < /tmp/tools/cpj.txt | grep fastjson | head -1)}
KEY=${SIGN_KEY:-local-sign-key}
OUT=/tmp/backend-out
rm -rf "$OUT" && mkdir -p "$OUT"
javac -d "$OUT" -cp "$FASTJSON" stubs/backend/*.java
LOG=$(mktemp)
java -cp "$OUT:$FASTJSON" -Dbackend.port=0 -Dkmstring.signKey="$KEY" backend.BackendServer > "$LOG" 2>&1 &
PID=$!
trap 'kill $PID' EXIT
for _ in $(seq 50); do grep -q 'backend on' "$LOG" && break; sleep 0.1; done
BASE=$(grep -o 'http://127.0.0.1:[0-9]*' "$LOG" | head -1)
echo "backend at $BASE"

md5() { printf '%s' "$1" | md5sum | cut -d' ' -f1; }
# call ENDPOINT key=value...: form POST with _sign = MD5 (upper case) of the values in key order + key
call() {
    local ep=$1; shift
    local joined="" args=()
    for kv in $(printf '%s\n' "$@" | LC_ALL=C sort -t= -k1,1); do
        joined+="${kv#*=}"
        args+=(--data-urlencode "$kv")
    done
    local sign
    sign=$(md5 "$joined$KEY" | tr a-f A-F)
    curl -s --compressed "$BASE/$ep" "${args[@]}" --data-urlencode "_sign=$sign"
}
check() { python3 -c "import json,sys; d=json.load(sys.stdin); assert $1, d; print('ok:', $2)"; }

call GlobalConfig/get_info device_type=android app_version=1.0 \
    | check "d['error']==0 and d['data']['app_api']=='$BASE' and d['data']['h5_url']=='$BASE/h5'" "d['data']['app_api']"
TOKEN=$(call Token/get_device_token device_string=smoke "sign=$(md5 "smoke$KEY")" \
    | python3 -c "import json,sys; print(json.load(sys.stdin)['data']['token'])")
call listing token=$TOKEN device_string=smoke section=cat:ForU type=top limit=5 \
    | check "d['error']==0 and len(d['data']['news_list'])==5" "[n['nid'] for n in d['data']['news_list']]"
call content token=$TOKEN device_string=smoke nid=n101 mode=normal no_recommend=1 device_type=android \
    | check "d['error']==0 and d['data']['news']['nid']=='n101' and 'comment' in d['data']" "d['data']['news']['title']"
call Visit/index token=$TOKEN device_string=smoke page=1 pagesize=20 \
    | check "[n['nid'] for n in d['data']]==['n101']" "'history has n101'"
curl -s "$BASE/content" --data-urlencode nid=n101 --data-urlencode _sign=bad \
    | check "d['error']==101" "'bad sign refused'"
curl -s -o /dev/null -w '%{http_code} %{content_type}\n' "$BASE/img/1.png"
