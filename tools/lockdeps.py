#!/usr/bin/env python3
"""Writes deps.lock from deps.roots with Gradle's rules, which plain Maven can't follow for androidx POMs.

deps.roots lines: `G:A:V` (a compile root), `test G:A:V` (a test root), `pin G:A:V` (this version wins).
Output lines: `G:A:V:packaging:scope`. Per G:A the highest version seen is kept (pins win); exact ranges are
taken literally; compile and runtime dependencies are followed, test, provided and optional ones are not.
POMs are fetched with Maven into the local repository (M2_REPO, default ~/.m2/repository).
"""
import os
import re
import subprocess
import sys
import tempfile
import xml.etree.ElementTree as ET

M2 = os.environ.get("M2_REPO", os.path.expanduser("~/.m2/repository"))
NS = "{http://maven.apache.org/POM/4.0.0}"


def pom_path(g, a, v):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


def fetch(coords):
    """Downloads the POMs (and their parents) of coords with one throw-away Maven build."""
    coords = sorted({c for c in coords if not os.path.exists(pom_path(*c))})
    if not coords:
        return
    # Maven keeps one version per G:A in a build, so each batch names a G:A once
    batch, rest, names = [], [], set()
    for c in coords:
        (rest if c[:2] in names else batch).append(c)
        names.add(c[:2])
    if rest:
        fetch(rest)
    coords = batch
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
        "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
        for g, a, v in coords)
    pom = ('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
           '<groupId>lock</groupId><artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging>'
           f'<dependencies>{deps}</dependencies></project>')
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write(pom)
        cmd = ["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"), f"-Dmaven.repo.local={M2}",
               "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve"]
        if subprocess.run(cmd, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL).returncode == 0:
            return
    if len(coords) > 1:
        for c in coords:
            fetch([c])
    else:
        print("MISSING POM %s:%s:%s" % coords[0], file=sys.stderr)


def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


class Pom:
    def __init__(self, g, a, v):
        self.root = ET.parse(pom_path(g, a, v)).getroot()
        self.props = {"project.version": v, "project.groupId": g, "version": v, "pom.version": v}
        self.managed = {}
        self.constraints = []
        parent = self.root.find(NS + "parent")
        if parent is not None:
            pc = (text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"))
            fetch([pc])
            if os.path.exists(pom_path(*pc)):
                p = Pom(*pc)
                self.props.update({k: val for k, val in p.props.items() if not k.startswith("project.")})
                self.managed.update(p.managed)
                self.props["project.parent.version"] = pc[2]
        props = self.root.find(NS + "properties")
        if props is not None:
            for p in props:
                self.props[p.tag.replace(NS, "")] = (p.text or "").strip()
        dm = self.root.find(NS + "dependencyManagement/" + NS + "dependencies")
        if dm is not None:
            for d in dm.findall(NS + "dependency"):
                dg, da, dv = (self.sub(text(d, t)) for t in ("groupId", "artifactId", "version"))
                if text(d, "scope") == "import" and dv:
                    fetch([(dg, da, dv)])
                    if os.path.exists(pom_path(dg, da, dv)):
                        self.managed.update(Pom(dg, da, dv).managed)
                elif dv:
                    self.managed[(dg, da)] = dv
                    self.constraints.append((dg, da, literal(dv)))
        self.packaging = text(self.root, "packaging") or "jar"

    def sub(self, s):
        if s is None:
            return None
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), s)
        return s

    def deps(self):
        out = []
        ds = self.root.find(NS + "dependencies")
        for d in (ds.findall(NS + "dependency") if ds is not None else []):
            if (text(d, "optional") or "false") == "true":
                continue
            if (text(d, "scope") or "compile") not in ("compile", "runtime"):
                continue
            g, a = self.sub(text(d, "groupId")), self.sub(text(d, "artifactId"))
            v = self.sub(text(d, "version")) or self.managed.get((g, a))
            if v:
                out.append((g, a, literal(v)))
        return out


def literal(v):
    m = re.match(r"^[\[(]([^,\])]*)", v)
    return m.group(1).strip() if m else v


def vkey(v):
    parts = re.split(r"[.\-]", v)
    return [(0, int(p), "") if p.isdigit() else (-1, 0, p) for p in parts]


def main(roots_file):
    roots, pins = [], {}
    for line in open(roots_file):
        line = line.split("#")[0].split()
        if not line:
            continue
        kind, c = (line[0], line[1]) if len(line) == 2 else ("compile", line[0])
        g, a, v = c.split(":")
        if kind == "pin":
            pins[(g, a)] = v
        else:
            roots.append((g, a, v, kind))
    chosen, scope, seen, constraints = {}, {}, set(), {}
    for want in ("compile", "test"):
        queue = [(g, a, v) for g, a, v, k in roots if k == want]
        while True:
            # Gradle's constraints (a POM's own dependencyManagement) raise a G:A already in the graph
            if not queue:
                queue = [(g, a, constraints[(g, a)]) for (g, a), v in chosen.items()
                         if (g, a) in constraints and vkey(constraints[(g, a)]) > vkey(v) and (g, a) not in pins]
                if not queue:
                    break
            fetch([(g, a, pins.get((g, a), v)) for g, a, v in queue])
            nxt = []
            for g, a, v in queue:
                v = pins.get((g, a), v)
                old = chosen.get((g, a))
                if old is None or vkey(v) > vkey(old):
                    chosen[(g, a)] = v
                scope.setdefault((g, a), want)
                if (g, a, v, want) in seen or not os.path.exists(pom_path(g, a, v)):
                    continue
                seen.add((g, a, v, want))
                pom = Pom(g, a, v)
                nxt.extend(pom.deps())
                for cg, ca, cv in pom.constraints:
                    if (cg, ca) not in constraints or vkey(cv) > vkey(constraints[(cg, ca)]):
                        constraints[(cg, ca)] = cv
            queue = nxt
    for (g, a), v in sorted(chosen.items()):
        if not os.path.exists(pom_path(g, a, v)):
            continue
        print(f"{g}:{a}:{v}:{Pom(g, a, v).packaging}:{scope[(g, a)]}")


if __name__ == "__main__":
    main(sys.argv[1])
