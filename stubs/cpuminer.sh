#!/bin/sh
# Stand-in for the native cpuminer binaries, which can't be had: the build packs this script as the
# raw resources libcpuminer, libcpuminerneon and libcpuminerx86. It takes MinerThread's arguments,
# really hashes (sha256d with coreutils, in this one process, the -t threads in turn) and appends
# cpuminer's log lines to the --log file. It reaches no pool: a hash that meets a small target
# (a leading zero byte) counts as an accepted share. SIGTERM ends it.
algo=sha256d url= user= threads=1 log=/dev/stdout
while [ $# -gt 0 ]; do
	case $1 in
	--algo=*) algo=${1#--algo=} ;;
	-o) url=$2; shift ;;
	-u) user=$2; shift ;;
	-p) shift ;;
	-t) threads=$2; shift ;;
	--log) log=$2; shift ;;
	esac
	shift
done
say() { echo "[$(date '+%Y-%m-%d %H:%M:%S')] $*" >> "$log"; }
say "$threads miner threads started, using '$algo' algorithm."
nonce=0 accepted=0
while :; do
	thread=0
	while [ $thread -lt $threads ]; do
		start=$(date +%s%N) n=0 found=0
		while [ $n -lt 32 ]; do
			h=$(printf '%s' "$url $user $thread $nonce" | sha256sum | tr a-f A-F)
			h=$(printf '%s' "${h%% *}" | basenc --base16 -d | sha256sum)
			case $h in 00*) found=$((found + 1)) ;; esac
			n=$((n + 1)) nonce=$((nonce + 1))
		done
		rate=$((n * 100000000 / ($(date +%s%N) - start)))
		rate=$((rate / 100)).$(printf %02d $((rate % 100)))
		say "thread $thread: $n hashes, $rate khash/s"
		while [ $found -gt 0 ]; do
			accepted=$((accepted + 1)) found=$((found - 1))
			say "accepted: $accepted/$accepted (100.00%), $rate khash/s (yay!!!)"
		done
		thread=$((thread + 1))
	done
done
