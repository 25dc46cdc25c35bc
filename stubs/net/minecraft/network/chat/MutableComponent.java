// A plain stand-in for the game's MutableComponent, for building and running here.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;

/** Literal text, or a translation key with arguments (args is null for literal text). */
public class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new ConcurrentHashMap<>();

    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    public MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        style = format.color != null ? style.m_178520_(format.color) : style.m_131136_(true);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) m_130940_(format);
        return this;
    }

    @Override
    public Style getStyle() { return style; }

    @Override
    public List<Component> getSiblings() { return siblings; }

    public Object[] getArgs() { return args; }

    @Override
    public String getString() {
        StringBuilder result = new StringBuilder(args == null ? text : translate());
        for (Component sibling : siblings) result.append(sibling.getString());
        return result.toString();
    }

    /** Looks the key up in assets/<namespace>/lang/en_us.json; an unknown key shows the key. */
    private String translate() {
        // Only en_us.json of the key's first dotted part is read, while the game's language covers
        // every namespace's files for the chosen language.
        String namespace = text.split("\\.", 2)[0];
        String format = LANGUAGES.computeIfAbsent(namespace, MutableComponent::loadLanguage).get(text);
        if (format == null) return text;
        Object[] strings = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        }
        // The game parses only %s and %1$s forms itself and keeps argument styles; String.format
        // here also accepts other conversions.
        return String.format(format, strings);
    }

    private static Map<String, String> loadLanguage(String namespace) {
        try (InputStream in = MutableComponent.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return Map.of();
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() {}.getType());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
