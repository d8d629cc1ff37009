/*
 * Robolectric runner that chooses the server address once per JVM and keeps the acac.server
 * package out of sandbox instrumentation, so its classes and their static state are shared by
 * every test class.
 */
package acac.testsupport;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with the server stand-in loaded once outside the sandboxes, so that
 * every test class, whatever its configuration, talks to the same server.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        // A free port of this machine for the server stand-in, unless one is set.
        if (System.getProperty("acac.host") == null) {
            // Port 0 asks the system for any free port; the socket closes at once, leaving only
            // its number in acac.host.
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("acac.host", "http://localhost:" + socket.getLocalPort());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // With doNotAcquirePackage, classes under acac.server load from the parent class loader
        // rather than from each sandbox, so all configurations see the same server state.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("acac.server")
                .build();
    }
}
