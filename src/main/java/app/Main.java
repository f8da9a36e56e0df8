package app;

import com.oocourse.uml2.interact.AppRunner;

/**
 * The start: hands MyGeneralInteraction to the runner, which reads a model and then queries from
 * standard input and prints one answer a line.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        new AppRunner(MyGeneralInteraction::new).run(System.in, System.out);
    }
}
