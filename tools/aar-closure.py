#!/usr/bin/env python3
"""Writes the flat dependency list of pom.xml (between BEGIN generated / END generated).

Gradle-published POMs name AARs without <type>, pin strict ranges, and KMP roots ship empty
jars, so Maven can't follow them. This walks the POMs the way Gradle does (highest version
wins) and lists every artifact with its packaging and a *:* exclusion. Plain Maven artifacts
(Kotlin, coroutines, guava...) stay leaves that Maven resolves itself.

usage: tools/aar-closure.py --pom pom.xml G:A:V ...
"""
import re
import sys
import json
import urllib.request
import xml.etree.ElementTree as ET
from pathlib import Path

REPO = "https://repo.maven.apache.org/maven2"
CACHE = Path.home() / ".m2" / "aar-closure-cache"
PLAIN = ("org.jetbrains.kotlin", "org.jetbrains.kotlinx", "com.google.guava", "com.squareup.okio",
         "com.google.errorprone", "org.jspecify", "com.google.code.gson", "javax.inject",
         "org.checkerframework", "com.google.code.findbugs", "com.google.j2objc", "org.jetbrains")
# versioned by dependencyManagement in the pom
MANAGED = ("kotlin-stdlib", "kotlinx-coroutines")


def fetch(g, a, v, ext):
    path = f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
    local = CACHE / path
    if not local.exists():
        local.parent.mkdir(parents=True, exist_ok=True)
        try:
            data = urllib.request.urlopen(f"{REPO}/{path}", timeout=60).read()
        except Exception:
            data = b""
        local.write_bytes(data)
    return local.read_bytes()


def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r"[.\-]", v)]


def clean_version(v):
    v = v.strip()
    m = re.match(r"^[\[(]([^,\])]*)", v)
    return m.group(1) if m else v


def pom_info(g, a, v):
    root = ET.fromstring(fetch(g, a, v, "pom"))
    ns = {"m": root.tag[1:].split("}")[0]} if root.tag.startswith("{") else {"m": ""}
    q = (lambda t: f"m:{t}") if ns["m"] else (lambda t: t)
    packaging = root.findtext(q("packaging"), "jar", ns)
    props = {}
    pe = root.find(q("properties"), ns)
    if pe is not None:
        for p in pe:
            props[p.tag.split("}")[-1]] = (p.text or "").strip()
    deps = []
    de = root.find(q("dependencies"), ns)
    for d in (de if de is not None else []):
        get = lambda t: (d.findtext(q(t), "", ns) or "").strip()
        if get("scope") in ("test", "provided", "system") or get("optional") == "true":
            continue
        dv = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), v if m.group(1) == "project.version" else ""), get("version"))
        if dv:
            deps.append((get("groupId"), get("artifactId"), clean_version(dv), get("type") or None))
    return packaging, deps


def kmp_variant(g, a, v):
    """The androidJvm (else jvm) variant of a KMP root module, or None."""
    data = fetch(g, a, v, "module")
    if not data:
        return None
    try:
        mod = json.loads(data)
    except ValueError:
        return None
    found = {}
    for var in mod.get("variants", []):
        at = var.get("available-at")
        plat = var.get("attributes", {}).get("org.jetbrains.kotlin.platform.type")
        if at and plat in ("androidJvm", "jvm"):
            found.setdefault(plat, (at["group"], at["module"], at["version"]))
    return found.get("androidJvm") or found.get("jvm")


def closure(roots):
    chosen = {}
    for r in roots:
        g, a, v = r.split(":")
        chosen[(g, a)] = v
    while True:
        seen, order, types, before = set(), [], {}, dict(chosen)
        stack = [tuple(r.split(":")[:2]) for r in roots]
        while stack:
            ga = stack.pop(0)
            if ga in seen:
                continue
            seen.add(ga)
            g, a = ga
            v = chosen[ga]
            if g.startswith(PLAIN):
                order.append(ga)
                types[ga] = "jar"
                continue
            packaging, deps = pom_info(g, a, v)
            variant = kmp_variant(g, a, v)
            if variant and (variant[0], variant[1]) != ga:
                deps = deps + [(variant[0], variant[1], variant[2], None)]
                packaging = "kmp-root"
            order.append(ga)
            types[ga] = packaging
            for dg, da, dv, _ in deps:
                key = (dg, da)
                if key not in chosen or vkey(dv) > vkey(chosen[key]):
                    chosen[key] = dv
                stack.append(key)
        if chosen == before:
            return [(g, a, chosen[(g, a)], types[(g, a)]) for g, a in order]


def render(items):
    out = []
    for g, a, v, t in sorted(items):
        if t == "kmp-root" or t == "pom":
            continue
        lines = [f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>"]
        if not a.startswith(MANAGED):
            lines.append(f"<version>{v}</version>")
        if t not in ("jar", "bundle"):
            lines.append(f"<type>{t}</type>")
        if not g.startswith(PLAIN):
            lines.append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>")
        out.append("".join(lines) + "</dependency>")
    return "\n".join(out)


def main():
    args = sys.argv[1:]
    pom = Path(args[args.index("--pom") + 1])
    roots = [x for x in args if x.count(":") == 2]
    items = closure(roots)
    text = pom.read_text()
    block = render(items)
    text = re.sub(r"(<!-- BEGIN generated[^\n]*\n).*?(\s*<!-- END generated)",
                  lambda m: m.group(1) + block + "\n" + m.group(2).lstrip("\n"), text, flags=re.S)
    pom.write_text(text)
    print(f"{len(items)} artifacts", file=sys.stderr)


if __name__ == "__main__":
    main()
