package app.layout

interface J_2 {
    fun d(coordinates: x_2): x_2
}
