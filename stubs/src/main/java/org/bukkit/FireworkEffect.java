// Stand-in for Bukkit's FireworkEffect and its builder.
package org.bukkit;

public class FireworkEffect {
    public enum Type {
        BALL
    }

    private final String description;

    private FireworkEffect(String description) {
        this.description = description;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return description;
    }

    public static class Builder {
        private final StringBuilder description = new StringBuilder();

        public Builder trail(boolean trail) {
            return add("trail " + trail);
        }

        public Builder flicker(boolean flicker) {
            return add("flicker " + flicker);
        }

        public Builder withColor(Color color) {
            return add("colour " + color);
        }

        public Builder withFade(Color color) {
            return add("fade " + color);
        }

        public Builder with(Type type) {
            return add(type.name());
        }

        private Builder add(String part) {
            description.append(description.length() == 0 ? "" : ", ").append(part);
            return this;
        }

        /**
         * Builds even when no colour was given, unlike Bukkit, which throws for an effect without
         * colours.
         */
        public FireworkEffect build() {
            return new FireworkEffect(description.toString());
        }
    }
}
