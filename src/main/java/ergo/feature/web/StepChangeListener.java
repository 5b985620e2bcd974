package ergo.feature.web;

/**
 * Receives the page's step progress, currentStep counting from 1.
 */
public interface StepChangeListener {
    void onStepChange(int currentStep, int stepsCount);
}
