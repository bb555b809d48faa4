package app.config.loader;

import ad.f_2;

import java.io.FileInputStream;
import java.io.IOException;

import lg.c_2;
import lg.n_2;

import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration;

import u3.m_2;
import u3.q_2;

import uc.x_2;

/**
 * Stores ApplicationConfiguration as text through the pg.a_2.d format. When nothing is stored,
 * EMPTY is the value.
 */
public final class ConfigurationSerializer implements m_2 {
    public static final ConfigurationSerializer INSTANCE = new ConfigurationSerializer();
    public static final ApplicationConfiguration defaultConfiguration;

    @Override
    public final Object getDefaultValue() {
        return defaultConfiguration;
    }

    static {
        ApplicationConfiguration.Companion companion = ApplicationConfiguration.Companion;
        defaultConfiguration = companion.getEMPTY();
    }

    @Override
    public final Object a(FileInputStream inputStream) throws u3.a_2 {
        try {
            pg.a_2 format = pg.a_2.d;
            c_2<ApplicationConfiguration> serializer = ApplicationConfiguration.Companion.serializer();
            byte[] bytes = f_2.L(inputStream);
            // The whole stream is read into memory and decoded as a single string before it is
            // parsed.
            return (ApplicationConfiguration) format.b(serializer, new String(bytes, xf.a_2.b));
        } catch (n_2 e) {
            throw new u3.a_2("Unable to read Control Configurations", e);
        }
    }

    @Override
    public final x_2 b(Object value, q_2.b_2 outputStream) throws IOException {
        ApplicationConfiguration configuration = (ApplicationConfiguration) value;
        outputStream.write(xf.n_2.V0(pg.a_2.d.d(ApplicationConfiguration.Companion.serializer(), configuration)));
        return x_2.a;
    }
}
