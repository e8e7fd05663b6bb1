// Stand-in for Brigadier's LiteralArgumentBuilder: a node matched by one fixed word.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    protected LiteralArgumentBuilder<S> getThis() { return this; }

    public boolean parse(String word, Map<String, Object> arguments) {
        return literal.equals(word);
    }
}
