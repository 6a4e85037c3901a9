// Runs inside Maven (gmavenplus-plugin, phase generate-sources) after Maven has resolved the
// project's dependencies. It does two things a Gradle Android build would do:
//  1. AAR -> class path: every resolved artifact of type aar is unpacked to target/aar/..., and the
//     Maven artifact is pointed at its classes.jar and marked "added to class path", so the Kotlin
//     compiler, javac and Surefire see it like any jar (libs/*.jar inside an AAR are added too).
//  2. Resources: aapt2 compiles the res/ of every AAR and of src/main/res, links them against
//     Debian's framework-res.apk into target/android/resources.ap_ (the resource APK that
//     Robolectric loads), and generates R.java for the app and for every AAR's package
//     into target/generated-sources/android-r (added as a source root), and for each package that
//     the property android.rPackages names (the R classes the code imports).
//  3. Sources: src/main/java is compiled from a copy in target/filtered-src that leaves out the
//     files listed in build/excluded.txt (files that do not compile yet; the list only shrinks).
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

def t0 = System.currentTimeMillis()
def props = project.properties
def basedir = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def androidDir = new File(target, 'android')
def aapt2 = props.getProperty('android.aapt2', 'aapt2')
def frameworkRes = props.getProperty('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk')
def manifest = new File(basedir, props.getProperty('android.manifest', 'src/main/AndroidManifest.xml'))
def appRes = new File(basedir, props.getProperty('android.res', 'src/main/res'))
def genDir = new File(target, 'generated-sources/android-r')

if (!new File(frameworkRes).isFile()) {
    throw new IllegalStateException("$frameworkRes is missing: apt-get install aapt android-framework-res")
}
def run = { List<String> cmd ->
    def p
    try {
        p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    } catch (IOException e) {
        throw new IllegalStateException("cannot run ${cmd[0]} (apt-get install aapt android-framework-res): ${e.message}")
    }
    def out = p.inputStream.text
    if (p.waitFor() != 0) {
        throw new RuntimeException("command failed (${p.exitValue()}): ${cmd.join(' ')}\n${out}")
    }
    if (out.trim()) log.debug(out)
}
def packageOf = { File mf ->
    def m = (mf.getText('UTF-8') =~ /package\s*=\s*"([^"]+)"/)
    m.find() ? m.group(1) : null
}

// ---------------------------------------------------------------- 1. AARs on the class path
def cpHandler = new DefaultArtifactHandler('aar')
cpHandler.extension = 'aar'
cpHandler.language = 'java'
cpHandler.addedToClasspath = true
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true

def libs = []           // [dir, pkg, stamp] of every AAR, in resolution order
def extra = []          // artifacts for AARs' libs/*.jar
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.baseVersion}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir()
        dir.mkdirs()
        new ZipFile(a.file).withCloseable { zf ->
            zf.entries().each { e ->
                def n = e.name
                if (e.directory || n.contains('..')) return
                if (n == 'classes.jar' || n == 'R.txt' || n == 'AndroidManifest.xml'
                        || n.startsWith('res/') || n.startsWith('libs/') || n.startsWith('assets/')) {
                    def f = new File(dir, n)
                    f.parentFile.mkdirs()
                    zf.getInputStream(e).withCloseable { s -> Files.copy(s, f.toPath(), StandardCopyOption.REPLACE_EXISTING) }
                }
            }
        }
        stamp.text = a.file.path
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = cpHandler
    }
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { j ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}--${j.name - '.jar'}", a.baseVersion, a.scope, 'jar', null, jarHandler)
        x.file = j
        x.resolved = true
        extra << x
    }
    def mf = new File(dir, 'AndroidManifest.xml')
    libs << [dir: dir, pkg: mf.exists() ? packageOf(mf) : null, stamp: stamp, key: "${a.groupId}_${a.artifactId}",
             rtxt: new File(dir, 'R.txt')]
}
if (extra) {
    def all = new LinkedHashSet(project.artifacts)
    all.addAll(extra)
    project.artifacts = all
}

// ---------------------------------------------------------------- 2. resources and R classes
def compiled = new File(androidDir, 'compiled')
compiled.mkdirs()
def inputs = []
libs.each { lib ->
    def res = new File(lib.dir, 'res')
    if (!res.isDirectory() || !res.list()) return
    def z = new File(compiled, "${lib.key}.zip")
    if (!z.exists() || z.lastModified() < lib.stamp.lastModified()) {
        run([aapt2, 'compile', '--dir', res.path, '-o', z.path])
    }
    inputs << z
}
if (appRes.isDirectory()) {
    def z = new File(compiled, 'app.zip')
    run([aapt2, 'compile', '--dir', appRes.path, '-o', z.path])
    inputs << z
}
// Debian's framework-res.apk is Android 10 (API 29); newer framework attributes that AARs use
// (android:lStar, API 31) come from a small "android" package built from build/framework-shim.
def includes = ['-I', frameworkRes]
def shimDir = new File(basedir, 'build/framework-shim')
if (shimDir.isDirectory()) {
    def shimZip = new File(androidDir, 'framework-shim.zip')
    def shimApk = new File(androidDir, 'framework-shim.apk')
    run([aapt2, 'compile', '--dir', new File(shimDir, 'res').path, '-o', shimZip.path])
    run([aapt2, 'link', '-o', shimApk.path, '--manifest', new File(shimDir, 'AndroidManifest.xml').path, shimZip.path])
    includes += ['-I', shimApk.path]
}
def appPkg = packageOf(manifest)
def apk = new File(androidDir, 'resources.ap_')
def rTxt = new File(androidDir, 'R.txt')
def cmd = [aapt2, 'link', '-o', apk.path] + includes + ['--manifest', manifest.path,
           '--auto-add-overlay', '--output-text-symbols', rTxt.path]
inputs.each { cmd += ['-R', it.path] }
// assets: the app's own first, then every AAR's (Robolectric reads them from the resource APK)
def appAssets = new File(basedir, props.getProperty('android.assets', 'src/main/assets'))
([appAssets] + libs.collect { new File(it.dir, 'assets') }).findAll { it.isDirectory() && it.list() }.each {
    cmd += ['-A', it.path]
}
new File(androidDir, 'aapt2-link.txt').text = cmd.join(' ') + '\n'
run(cmd)

// R classes, like AGP: the app's R has every merged symbol; each AAR package's R has only the
// symbols of that AAR's own R.txt, with the final IDs from the merged table.
def parseRTxt = { File f ->   // "int[] styleable Foo { 0x1, 0x2 }" / "int attr bar 0x7f030001"
    def m = new LinkedHashMap<String, String>()
    f.eachLine('UTF-8') { line ->
        def p = line.trim().split(' ', 4)
        if (p.length == 4) m["${p[1]} ${p[2]}".toString()] = "${p[0]}|${p[3]}".toString()
    }
    m
}
def merged = parseRTxt(rTxt)
def missing = 0
def writeR = { String pkg, Collection<String> keys ->
    def byType = new TreeMap<String, List<String>>()
    keys.each { k ->
        def v = merged[k]
        if (v == null) { missing++; log.debug("R: $pkg has $k, which the merged table lacks"); return }
        def (type, name) = k.split(' ', 2)
        def (kind, value) = v.split('\\|', 2)
        byType.computeIfAbsent(type) { [] } << (kind == 'int[]'
                ? "    public static final int[] ${name} = ${value};"
                : "    public static final int ${name} = ${value};")
    }
    def sb = new StringBuilder("// Generated by build/android.groovy from target/android/R.txt\npackage ${pkg};\n\npublic final class R {\n")
    byType.each { type, lines ->
        sb << "  public static final class ${type} {\n" << lines.join('\n') << '\n  }\n'
    }
    sb << '}\n'
    def f = new File(genDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.setText(sb.toString(), 'UTF-8')
}
genDir.deleteDir()
genDir.mkdirs()
def rPackages = [appPkg] as Set
rPackages.addAll(props.getProperty('android.rPackages', '').split(',')*.trim().findAll { it })
rPackages.each { writeR(it, merged.keySet()) }
libs.each { lib ->
    if (!lib.pkg || !lib.rtxt.exists() || lib.pkg in rPackages) return
    def keys = parseRTxt(lib.rtxt).keySet()
    if (keys) { writeR(lib.pkg, keys); rPackages << lib.pkg }
}
project.addCompileSourceRoot(genDir.path)
if (missing) log.info("android: $missing symbols of AAR R.txt files are not in the merged table (left out; -X lists them)")

// ---------------------------------------------------------------- 3. sources minus build/excluded.txt
def srcMain = new File(basedir, 'src/main/java')
def filtered = new File(target, 'filtered-src')
def excludedList = new File(basedir, 'build/excluded.txt')
def excluded = [] as Set
if (excludedList.isFile()) excludedList.eachLine('UTF-8') { line ->
    def s = line.replaceAll(/#.*/, '').trim()
    if (s) excluded << s
}
def unknown = excluded.findAll { !new File(srcMain, it).isFile() }
if (unknown) throw new IllegalStateException("build/excluded.txt names files that do not exist: ${unknown}")
// Classes of files that left the build must not satisfy references: always compile from scratch.
new File(project.build.outputDirectory).deleteDir()
def kept = [] as Set
srcMain.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcMain.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    if (rel in excluded) return
    kept << rel
    def to = new File(filtered, rel)
    if (!to.exists() || to.lastModified() != f.lastModified() || to.length() != f.length()) {
        to.parentFile.mkdirs()
        Files.copy(f.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES)
    }
}
if (filtered.isDirectory()) filtered.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = filtered.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    if (!(rel in kept)) f.delete()
}
project.compileSourceRoots.remove(srcMain.path)
project.addCompileSourceRoot(filtered.path)
// stand-ins for outside code that can't be had here (see README)
def stubs = new File(basedir, 'stubs/sdk')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)
// the stand-in server of the backend runs beside the tests and the start command only
def server = new File(basedir, 'stubs/server')
if (server.isDirectory()) project.addTestCompileSourceRoot(server.path)

log.info("android: ${kept.size()} source files (${excluded.size()} left out by build/excluded.txt); ${libs.size()} AARs on the class path (+${extra.size()} libs/ jars), " +
        "${inputs.size()} resource sets linked into ${apk.name}, R for ${rPackages.size()} packages " +
        "in ${System.currentTimeMillis() - t0} ms")
