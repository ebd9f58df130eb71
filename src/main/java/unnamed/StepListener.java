package unnamed;

/**
 * The user's step count read back from the backend, or the failure after the retries.
 */
public interface StepListener {

    void onStepResult(int step);

    void onStepFailed();
}
