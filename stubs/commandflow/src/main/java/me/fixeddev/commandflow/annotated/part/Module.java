// Stand-in for commandflow: a set of part factories installed into a PartInjector.
package me.fixeddev.commandflow.annotated.part;

public interface Module {
    void configure(PartInjector injector);
}
