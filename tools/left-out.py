#!/usr/bin/env python3
"""Recomputes left-out.txt: compiles (mvn compile), adds each file that the Kotlin or Java compiler
reports an error in, and repeats until the build compiles. With --from-scratch it starts from an
empty list (every project file in), else from the current list. Prints what was added."""
import re, subprocess, sys, os

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "left-out.txt")
ERR = re.compile(r"^(?:\[ERROR\]|e:) (?:file://)?(/\S+?/target/sources/(main|stubs)/(\S+?\.(?:kt|java)))[:\[ ]")


def read():
    if not os.path.exists(LIST):
        return []
    return [l.strip() for l in open(LIST) if l.strip() and not l.startswith("#")]


def write(paths):
    head = [l for l in open(LIST) if l.startswith("#")] if os.path.exists(LIST) else []
    with open(LIST, "w") as f:
        f.writelines(head)
        f.writelines(p + "\n" for p in sorted(set(paths)))


def main():
    paths = [] if "--from-scratch" in sys.argv else [p for p in read() if os.path.exists(os.path.join(ROOT, p))]
    write(paths)
    while True:
        run = subprocess.run(["mvn", "-B", "-o", "compile"], cwd=ROOT, capture_output=True, text=True)
        bad = set()
        for line in run.stdout.splitlines():
            m = ERR.match(line)
            if m:
                bad.add(("src/main/java/" if m.group(2) == "main" else "stubs/") + m.group(3))
        if run.returncode == 0:
            print("compiles;", len(paths), "files left out")
            return 0
        if not bad:
            print(run.stdout[-4000:])
            return 1
        print("left out now:", len(bad), *sorted(bad), sep="\n  ")
        paths += sorted(bad)
        write(paths)


if __name__ == "__main__":
    sys.exit(main())
