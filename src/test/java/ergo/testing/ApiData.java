package ergo.testing;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.rules.TemporaryFolder;

/**
 * A data folder of its own for the API server's replacement (stubs/test/stubs/ApiServer.java), which reads the
 * folder that -Dapiserver.data names on every request.
 */
public final class ApiData extends TemporaryFolder {
    private String before;

    @Override
    protected void before() throws Throwable {
        super.before();
        before = System.setProperty("apiserver.data", getRoot().getPath());
    }

    @Override
    protected void after() {
        if (before == null) System.clearProperty("apiserver.data");
        else System.setProperty("apiserver.data", before);
        super.after();
    }

    public void write(String name, String text) throws IOException {
        Files.write(path(name), text.getBytes(StandardCharsets.UTF_8));
    }

    public String read(String name) throws IOException {
        return new String(Files.readAllBytes(path(name)), StandardCharsets.UTF_8);
    }

    public Path path(String name) {
        return getRoot().toPath().resolve(name);
    }
}
