// Plain stand-in of the loader's ModConfigSpec for running the aspecti mod; not the real loader code.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public List<ConfigValue<?>> getValues() {
        return Collections.unmodifiableList(values);
    }

    public Path getFile() {
        return file;
    }

    public boolean isLoaded() {
        return file != null;
    }

    // Reads the file (writing the defaults when it is missing); a missing, mistyped or out-of-range
    // value is set back to its default and the file is saved again.
    public void load(Path file) {
        this.file = file;
        CommentedConfig config = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.READ_NOTHING);
        boolean changed = !Files.exists(file);
        for (ConfigValue<?> value : values) {
            if (!value.load(config.get(value.path))) {
                changed = true;
            }
        }
        if (changed) {
            save();
        }
    }

    public void save() {
        CommentedConfig config = TomlFormat.newConfig();
        for (ConfigValue<?> value : values) {
            config.set(value.path, value.value);
            config.setComment(value.path, value.comment);
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TomlFormat.instance().createWriter().write(config, file, WritingMode.REPLACE);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> comment = new ArrayList<>();

        public Builder comment(String comment) {
            this.comment.add(comment);
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            comment.add("Range: " + min + " ~ " + max);
            IntValue value = new IntValue(path, String.join("\n", comment), defaultValue, min, max);
            comment.clear();
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(values);
            for (ConfigValue<?> value : values) {
                value.spec = spec;
            }
            return spec;
        }
    }

    public abstract static class ConfigValue<T> {
        private final String path;
        private final String comment;
        private final T defaultValue;
        private ModConfigSpec spec;
        private T value;

        ConfigValue(String path, String comment, T defaultValue) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
        }

        // Takes the value read from the file, or the default when it is not valid (then returns false).
        abstract boolean load(Object raw);

        void setLoaded(T loaded) {
            value = loaded;
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value " + path + " before the config is loaded");
            }
            return value;
        }

        public void set(T newValue) {
            value = newValue;
        }

        public void save() {
            spec.save();
        }

        public T getDefault() {
            return defaultValue;
        }

        public List<String> getPath() {
            return List.of(path.split("\\."));
        }

        public String getComment() {
            return comment;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, String comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean load(Object raw) {
            // An out-of-range number is reset to the default here, while NeoForge's range check
            // clamps it to the nearest bound instead; a non-number still falls back to the default
            // in both.
            if (raw instanceof Number n && n.longValue() >= min && n.longValue() <= max) {
                setLoaded(n.intValue());
                return true;
            }
            setLoaded(getDefault());
            return false;
        }
    }
}
