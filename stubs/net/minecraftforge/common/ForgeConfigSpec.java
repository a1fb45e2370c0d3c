// Stand-in of Forge, the host, which no registry here serves.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<DoubleValue> values;
    private CommentedFileConfig file;

    private ForgeConfigSpec(List<DoubleValue> values) {
        this.values = values;
    }

    /** A value missing or out of range becomes its default. */
    public void load(Path path) {
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        file.load();
        for (DoubleValue v : values) {
            double d = file.get(v.spec.path) instanceof Number n ? n.doubleValue() : Double.NaN;
            v.set(d >= v.spec.min && d <= v.spec.max ? d : v.spec.def);
            file.setComment(v.spec.path, v.spec.comment);
        }
        save();
    }

    public void save() {
        values.forEach(v -> file.set(v.spec.path, v.get()));
        file.save();
    }

    private record Spec(String path, String comment, double def, double min, double max) {
    }

    public static class Builder {
        private final List<DoubleValue> values = new ArrayList<>();
        private String comment;

        /**
         * The comment applies to every later define until it is replaced, whereas Forge's builder
         * attaches it only to the next value.
         */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public DoubleValue defineInRange(String path, double def, double min, double max) {
            values.add(new DoubleValue(new Spec(path, comment, def, min, max)));
            return values.get(values.size() - 1);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private T value;

        public T get() {
            return value;
        }

        /**
         * Stores the value only, and the file changes on the next save, whereas Forge's set writes
         * into the backing config.
         */
        public void set(T value) {
            this.value = value;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final Spec spec;

        private DoubleValue(Spec spec) {
            this.spec = spec;
        }
    }
}
