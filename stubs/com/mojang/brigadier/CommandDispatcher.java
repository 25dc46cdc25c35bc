// A plain stand-in for Brigadier's CommandDispatcher, for building and running here.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    /** Runs the command of the node the words lead to; a literal is matched before an argument. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) {
            node = child(node, word, arguments);
            if (node == null) throw new CommandSyntaxException("Unknown or incorrect argument: " + word);
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** The completions of the last word of a partial input. */
    public List<String> complete(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        for (int i = 0; i < words.length - 1 && node != null; i++) {
            node = child(node, words[i], arguments);
        }
        List<String> result = new ArrayList<>();
        if (node == null) return result;
        String last = words[words.length - 1];
        for (ArgumentBuilder<S> child : node.children) {
            if (child.type == null && child.name.startsWith(last.toLowerCase())) {
                result.add(child.name);
            } else if (child.type != null && child.suggestionsProvider != null) {
                result.addAll(child.suggestionsProvider.getSuggestions(new CommandContext<>(source, arguments),
                        new SuggestionsBuilder(last)).join().getList());
            }
        }
        return result;
    }

    private ArgumentBuilder<S> child(ArgumentBuilder<S> node, String word, Map<String, Object> arguments) {
        for (ArgumentBuilder<S> child : node.children) {
            if (child.type == null && child.name.equals(word)) return child;
        }
        // Any word goes to the first argument child, unparsed. In Brigadier, a word() argument
        // reads only characters allowed in unquoted strings, and a word that fails to parse there
        // is not accepted.
        for (ArgumentBuilder<S> child : node.children) {
            if (child.type != null) {
                arguments.put(child.name, word);
                return child;
            }
        }
        return null;
    }
}
