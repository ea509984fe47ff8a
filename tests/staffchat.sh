#!/bin/bash
# Drives the plug-in through the stand-in proxy as a user would: players as arguments, commands typed.
cd "$(dirname "$0")/.." && rm -rf target/proxy && export LC_ALL=C.UTF-8
passed=0 failed=0
check() { if [ "$2" = "$3" ]; then ((passed++)); else ((failed++)); echo "FAILED $1: $2"; fi; }
run() { stubs/start Alice@lobby:staffchat.use Bob@survival:staffchat.use Carol@lobby 2>/dev/null |
    grep ' <- ' | sed -E 's/[01][0-9]:[0-5][0-9]:[0-5][0-9] [AP]M/TIME/'; }
out=$(printf 'Alice /sc hi &a there\nBob /sc\n' | run)
config=target/proxy/plugins/StaffChat/configuration.yml
check "default configuration" "$(cat $config)" "$(cat src/main/resources/configuration.yml)"
check "/sc to staff" "$(grep -v Please <<<"$out")" "Alice <- §c[Staff] §7[lobby] §fAlice §8TIME§7: §fhi &a there
Bob <- §c[Staff] §7[lobby] §fAlice §8TIME§7: §fhi &a there"
check "/sc alone" "$(grep Please <<<"$out")" "Bob <- §7Please specify a message."
echo "chatFormat: '%time% %player%@%server%: %message%'" > $config
check "own configuration" "$(echo 'Bob /sc yo' | run)" "Alice <- TIME Bob@survival: yo
Bob <- TIME Bob@survival: yo"
rm $config && mkdir $config
check "unreadable configuration" "$(echo 'Bob /sc yo' | run | head -1)" "Alice <- §c[Staff] §7[survival] §fBob §8TIME§7: §fyo"
echo "$passed passed, $failed failed"
((failed == 0))
