// Stand-in host (Forge's Mixin launch): a Java agent that applies the MixinConfigs of the class path's jars as classes load.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    /** Every class whose mixins failed to apply; the JVM itself would drop these silently. */
    public static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
    /** The configs named by the class path's manifests (MixinConfigs), as Forge reads them. */
    public static final Set<String> CONFIGS = new LinkedHashSet<>();
    static IMixinTransformer transformer;

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        Enumeration<URL> manifests = ClassLoader.getSystemClassLoader().getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            try (InputStream in = manifests.nextElement().openStream()) {
                String names = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                for (String name : names == null ? new String[0] : names.split(",")) {
                    CONFIGS.add(name.trim());
                }
            } catch (IOException e) {
                System.err.println("[MixinAgent] unreadable manifest: " + e);
            }
        }
        CONFIGS.forEach(Mixins::addConfiguration);
        // The environment is pushed through INIT to DEFAULT at once, before any game class loads,
        // whereas under Forge Mixin reaches these phases step by step as the launch goes on.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = MixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || className == null || redefined != null) {
                    return null;
                }
                String name = className.replace('/', '.');
                try {
                    byte[] out = transformer.transformClassBytes(name, name, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    FAILURES.add(name + ": " + t);
                    System.err.println("[MixinAgent] mixins failed on " + name);
                    t.printStackTrace();
                    return null;
                }
            }
        });
        System.err.println("[MixinAgent] applying " + CONFIGS);
    }

    /** Loads every class the configs target, so each mixin applies (or fails) now; throws on any failure or a missing agent. */
    public static void applyAll() throws ClassNotFoundException {
        if (transformer == null) {
            throw new IllegalStateException("Mixins are not applied: start the JVM with -javaagent:stubs/target/stubs-1.0.0.jar");
        }
        for (Config config : Mixins.getConfigs()) {
            for (String target : config.getConfig().getTargets()) {
                // Loading without initializing runs the agent's transformer on each target now,
                // whereas under Forge a mixin applies only when the game itself first loads its
                // target.
                Class.forName(target.replace('/', '.'), false, ClassLoader.getSystemClassLoader());
            }
        }
        if (!FAILURES.isEmpty()) {
            throw new IllegalStateException("Mixins failed to apply: " + FAILURES);
        }
    }
}
